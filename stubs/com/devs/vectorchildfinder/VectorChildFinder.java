// Replacement for com.devs.vectorchildfinder.VectorChildFinder (com.devs.vectorchildfinder is not
// served by any registry), written from the app's callers: shows a vector resource in an ImageView
// and finds its paths by name, so that their colours can be changed.
package com.devs.vectorchildfinder;

import android.content.Context;
import android.widget.ImageView;

import javax.annotation.Nonnull;

public class VectorChildFinder {

    @Nonnull
    private final VectorDrawableCompat vectorDrawable;

    public VectorChildFinder(@Nonnull Context context, int vectorResId, @Nonnull ImageView imageView) {
        vectorDrawable = new VectorDrawableCompat(context, vectorResId);
        imageView.setImageDrawable(vectorDrawable);
    }

    /** The path with that android:name; throws if the vector has none. */
    @Nonnull
    public VectorDrawableCompat.VFullPath findPathByName(@Nonnull String name) {
        final VectorDrawableCompat.VFullPath path = vectorDrawable.findPath(name);
        // Unknown names throw here; the library's finder returns null.
        if (path == null) {
            throw new IllegalArgumentException("No path named " + name);
        }
        return path;
    }
}
