// Replacement for com.devs.vectorchildfinder.VectorDrawableCompat (com.devs.vectorchildfinder is not
// served by any registry), written from the app's callers: a small drawable that draws the filled
// <path>s of a <vector> resource, whose fill colours can be changed by path name.
package com.devs.vectorchildfinder;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Xml;

import androidx.annotation.NonNull;
import androidx.core.graphics.PathParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Draws only the filled paths of the vector, each in its fill colour and scaled from the viewport
 * to the bounds; groups and their transforms, strokes, fill alpha, clip paths and tint are not
 * read, unlike the library's VectorDrawableCompat, which renders them as the AndroidX
 * VectorDrawableCompat does.
 */
public class VectorDrawableCompat extends android.graphics.drawable.Drawable {

    // obtainAttributes needs the attribute ids in ascending order.
    private static final int[] VECTOR_ATTRS = {
            android.R.attr.height, android.R.attr.width, android.R.attr.viewportWidth, android.R.attr.viewportHeight};
    private static final int[] PATH_ATTRS = {
            android.R.attr.name, android.R.attr.fillColor, android.R.attr.pathData};

    private final List<VFullPath> paths = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int width;
    private int height;
    private float viewportWidth;
    private float viewportHeight;

    /** Reads the <vector> resource vectorResId. */
    VectorDrawableCompat(@Nonnull Context context, int vectorResId) {
        final Resources resources = context.getResources();
        paint.setStyle(Paint.Style.FILL);
        try (XmlResourceParser parser = resources.getXml(vectorResId)) {
            final AttributeSet attrs = Xml.asAttributeSet(parser);
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("vector".equals(parser.getName())) {
                    final TypedArray a = resources.obtainAttributes(attrs, VECTOR_ATTRS);
                    height = a.getDimensionPixelSize(0, 0);
                    width = a.getDimensionPixelSize(1, 0);
                    viewportWidth = a.getFloat(2, width);
                    viewportHeight = a.getFloat(3, height);
                    a.recycle();
                } else if ("path".equals(parser.getName())) {
                    final TypedArray a = resources.obtainAttributes(attrs, PATH_ATTRS);
                    final String pathData = a.getString(2);
                    if (pathData != null) {
                        paths.add(new VFullPath(a.getString(0), PathParser.createPathFromPathData(pathData),
                                a.getColor(1, Color.TRANSPARENT)));
                    }
                    a.recycle();
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Cannot read vector resource " + vectorResId, e);
        }
    }

    @Nullable
    VFullPath findPath(@Nonnull String name) {
        for (VFullPath path : paths) {
            if (name.equals(path.name)) {
                return path;
            }
        }
        return null;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        final Rect bounds = getBounds();
        if (bounds.isEmpty() || viewportWidth <= 0 || viewportHeight <= 0) {
            return;
        }
        final int saved = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        canvas.scale(bounds.width() / viewportWidth, bounds.height() / viewportHeight);
        for (VFullPath path : paths) {
            paint.setColor(path.fillColor);
            canvas.drawPath(path.path, paint);
        }
        canvas.restoreToCount(saved);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /** A filled path of the vector; setting its fill colour redraws the drawable. */
    public class VFullPath {

        @Nullable
        private final String name;
        @Nonnull
        private final Path path;
        private int fillColor;

        VFullPath(@Nullable String name, @Nonnull Path path, int fillColor) {
            this.name = name;
            this.path = path;
            this.fillColor = fillColor;
        }

        public int getFillColor() {
            return fillColor;
        }

        public void setFillColor(int fillColor) {
            this.fillColor = fillColor;
            invalidateSelf();
        }
    }
}
