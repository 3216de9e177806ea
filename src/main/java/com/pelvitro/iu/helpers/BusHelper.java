/*
 * Keeps two markers for each bus in a map keyed by bus id: a flat vehicle icon rotated to the
 * heading, and an upright pin tinted and labelled for the bus. displayBuses compares the incoming
 * id set with the markers it holds. When the set differs, or the previous list had missing values,
 * it removes everything and redraws; otherwise it moves and rotates the existing markers. Moves of
 * up to 4 km are animated over the download interval, and longer jumps are applied at once.
 * getBusFromMarker maps a tapped marker back to its current bus.
 */
package com.pelvitro.iu.helpers;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import arrow.core.Option;
import arrow.core.Some;

import com.pelvitro.iu.R;
import com.pelvitro.iu.model.Bus;
import com.pelvitro.iu.model.BusType;
import com.pelvitro.iu.network.AppConstants;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.common.base.MoreObjects;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class BusHelper {
    /**
     * One interpolator is shared by every move animation.
     */
    private final LatLngInterpolator interpolator = new LatLngInterpolator.LinearFixed();
    /**
     * The threshold is in kilometres, because distanceBetween returns kilometres.
     */
    private static final double MAX_DISTANCE_TO_ANIMATE = 4.0;
    private Context context;
    @Nonnull
    private Map<Integer, MarkerWithBus> markers = Maps.newHashMap();
    /**
     * A copy of the last list shown, refreshed at the end of every displayBuses call.
     */
    private final List<Bus> previousBuses = new ArrayList<>();

    @Inject
    public BusHelper(Context context) {
        this.context = context;
    }

    public void displayBuses(@Nonnull final List<Bus> buses, @Nonnull final GoogleMap map) {
        boolean hasChanged = busesHasChanged(buses);
        boolean changedNullValues = BusHelperKt.hasMissingValues(this.previousBuses);
        // The missing-values check runs on the previous list, before it is replaced below.
        if (hasChanged || changedNullValues) {
            removeMarkers();
            drawNewMarkersAndBuses(buses, map);
        } else {
            updateBuses(buses);
        }
        // The list is recorded only after drawing, so the next call compares against this one.
        previousBuses.clear();
        previousBuses.addAll(buses);
    }

    /**
     * updateBuses runs only when busesHasChanged returned false, so the id set equals the marker
     * keys and markers.get finds an entry for every bus.
     */
    private void updateBuses(final List<Bus> newBuses) {
        for (final Bus newBus : newBuses) {
            MarkerWithBus markerWithBus = markers.get(newBus.id);
            LatLng newPosition = new LatLng(newBus.lat, newBus.lon);
            LatLng currentPosition = markerWithBus.marker.getPosition();

            // Arguments go in the order lat1, lat2, lng1, lng2. A latitude change of 0.01° is
            // about 1.11 km, which is under 4 and so gets animated.
            double distance = distanceBetween(currentPosition.latitude, newPosition.latitude, currentPosition.longitude, newPosition.longitude);
            // The heading is the bus's own heading when nonzero; otherwise it is the bearing of
            // the move, or the icon's current rotation if the bus has not moved.
            int heading = calculateHeadingBetween(currentPosition, newPosition, newBus.heading, (int) markerWithBus.busMarker.getRotation());
            if (distance > MAX_DISTANCE_TO_ANIMATE) {
                markerWithBus.marker.setPosition(newPosition);
                markerWithBus.busMarker.setPosition(newPosition);
                markerWithBus.busMarker.setRotation(heading);
            } else {
                moveMarker(markerWithBus.marker, newPosition);
                moveMarker(markerWithBus.busMarker, newPosition);
                rotateMarker(markerWithBus.busMarker, heading);
            }
            // The markers stay; the bus they stand for is the latest one, as the card shows it, and
            // the pin is drawn again with its colour and label.
            markerWithBus.marker.setIcon(BitmapDescriptorFactory.fromBitmap(getBitmap(newBus)));
            markers.put(newBus.id, new MarkerWithBus(markerWithBus.marker, markerWithBus.busMarker, newBus));
        }
    }

    /**
     * Both markers are created for each bus and stored together under its id.
     */
    private void drawNewMarkersAndBuses(@Nonnull final List<Bus> buses, @Nonnull final GoogleMap map) {
        for (final Bus bus : buses) {
            Marker busMarker = drawSingleBus(map, bus);
            Marker marker = drawSingleMarker(map, bus);
            markers.put(bus.id, new MarkerWithBus(marker, busMarker, bus));
        }
    }

    private Marker drawSingleBus(@Nonnull final GoogleMap map, Bus bus) {
        // The ferry and bus drawables both point north, so rotating the marker by the heading
        // turns the icon to face its direction of travel.
        int drawable = BusType.FERRY.equals(bus.busType) ? R.drawable.ferry_north : R.drawable.bus_north;
        MarkerOptions options = new MarkerOptions();
        // A flat marker anchored at its centre turns about the bus position and stays aligned with
        // the map as the map rotates.
        options.position(new LatLng(bus.lat, bus.lon))
                .icon(BitmapDescriptorFactory.fromResource(drawable))
                .anchor(0.5f, 0.5f)
                .rotation(bus.heading)
                .flat(true)
                .draggable(false);
        return map.addMarker(options);
    }

    private Marker drawSingleMarker(@Nonnull final GoogleMap map, Bus bus) {
        MarkerOptions options = new MarkerOptions();
        Bitmap bitmap = getBitmap(bus);
        // This pin is not flat, so it stays upright on screen and keeps the default anchor.
        options.position(new LatLng(bus.lat, bus.lon))
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .flat(false)
                .draggable(false);
        return map.addMarker(options);
    }

    /**
     * A size mismatch is the quick test. Otherwise the id sets are compared, so markers {1,2}
     * against buses {1,3} counts as changed.
     */
    private boolean busesHasChanged(final List<Bus> buses) {
        if (buses.size() != markers.size()) {
            return true;
        }
        Set<Integer> currentMarkerIds = markers.keySet();
        Set<Integer> newBusesIds = Sets.newHashSet();
        for (final Bus bus : buses) {
            newBusesIds.add(bus.id);
        }
        return !(newBusesIds.equals(currentMarkerIds));
    }

    private void removeMarkers() {
        for (Map.Entry<Integer, MarkerWithBus> markerEntry : markers.entrySet()) {
            markerEntry.getValue().busMarker.remove();
            markerEntry.getValue().marker.remove();
        }
        markers.clear();
    }

    /**
     * Builds a pin bitmap tinted with the bus colour and carrying a white disc with the bus label
     * in black.
     */
    private Bitmap getBitmap(Bus bus) {
        // Get dimensions
        Drawable markerDrawable = ContextCompat.getDrawable(context, R.drawable.map_marker_red);
        int drawableWidth = markerDrawable.getIntrinsicWidth();
        int drawableHeight = markerDrawable.getIntrinsicHeight();
        // Create bitmap with same dimensions
        Bitmap pinBitmap = Bitmap.createBitmap(drawableWidth, drawableHeight, Bitmap.Config.ARGB_8888);
        // Create canvas to draw to, and draw pin drawable into bitmap
        Canvas canvas = new Canvas(pinBitmap);
        markerDrawable.setBounds(0, 0, drawableWidth, drawableHeight);

        // A colour of 0 falls back to red. SRC_ATOP tints only the pixels the drawable already
        // covers, so the pin shape is kept.
        markerDrawable.setColorFilter((bus.color == 0) ? Color.RED : bus.color, PorterDuff.Mode.SRC_ATOP);

        markerDrawable.draw(canvas);

        Paint circlePaint = new Paint();
        circlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStyle(Paint.Style.FILL);
        // For a 56 px wide pin, padSide is 20 and the disc spans 8 to 48 on both axes. Because the
        // vertical coordinates also use the width, the disc sits in the top square of the pin.
        final int padSide = (int) (drawableWidth / 2.8);
        canvas.drawOval(new RectF(drawableWidth / 2 - padSide, drawableWidth / 2 - padSide,
                drawableWidth / 2 + padSide,
                drawableWidth / 2 + padSide), circlePaint);

        Paint textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        int xPos = (canvas.getWidth() / 2);
        int yPos;
        String busName;
        // The flag is a nullable Boolean, so null is treated as false and the display name is
        // used.
        if (bus.getShowBusIdInMarker() != null && bus.getShowBusIdInMarker())
            busName = bus.getBusNumber();
        else
            busName = bus.getDisplayName();
        // Text size and vertical offset depend on the label length
        if (busName.length() <= 2) {
            textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.font_size_13));
            // The ascent is negative, so the sum lifts the text. With a canvas height of 80 and
            // descent plus ascent of -12, a two-character label sits at y = 40 + (-12 / 6) = 38.
            yPos = (int) ((canvas.getHeight() / 2) + ((textPaint.descent() + textPaint.ascent()) / 6));
        } else if (busName.length() == 3) {
            textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.font_size_10));
            yPos = (int) ((canvas.getHeight() / 2) + ((textPaint.descent() + textPaint.ascent()) / 4.5));
        } else if (busName.length() == 4) {
            textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.font_size_8));
            yPos = (int) ((canvas.getHeight() / 2) + ((textPaint.descent() + textPaint.ascent()) / 3));
        } else if (busName.length() == 5) {
            textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.font_size_6));
            yPos = (int) ((canvas.getHeight() / 2) + ((textPaint.descent() + textPaint.ascent()) / 3));
        } else {
            textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.font_size_6));
            // Labels of six or more characters are lifted by the full sum of descent and ascent,
            // so in the example above y = 40 - 12 = 28.
            yPos = (int) ((canvas.getHeight() / 2) + (textPaint.descent() + textPaint.ascent()));
        }
        canvas.drawText(busName, xPos, yPos, textPaint);
        return pinBitmap;
    }

    /**
     * Animates the marker's position property from where it is now to the target, using the shared
     * interpolator. The duration equals the bus download interval, so each move lasts that long.
     */
    private void moveMarker(final Marker marker, final LatLng target) {
        TypeEvaluator<LatLng> typeEvaluator = new TypeEvaluator<LatLng>() {
            @Override
            public LatLng evaluate(float fraction, LatLng start, LatLng end) {
                return interpolator.interpolate(fraction, start, end);
            }
        };

        ObjectAnimator.ofObject(marker,
                Property.of(Marker.class, LatLng.class, "position"),
                typeEvaluator,
                target)
                .setDuration(TimeUnit.SECONDS.toMillis(AppConstants.SECONDS_BETWEEN_BUS_DOWNLOADS))
                .start();
    }

    /**
     * Rotates the marker to toRotation the shorter way round over one second, easing out. Changes
     * under 3 degrees and a target of 0 are ignored.
     */
    private void rotateMarker(final Marker marker, int toRotation) {
        final int fromRotation = (int) marker.getRotation();
        if (Math.abs(toRotation - fromRotation) < 3 || toRotation == 0) {
            // Skip bearing updates of less than 3 degrees
            return;
        }
        final int difference = fromRotation - toRotation;
        boolean isCounterClockWise = Math.abs(difference) > 180;

        final int rotationDifference = isCounterClockWise ? 360 - Math.abs(difference) : Math.abs(difference);
        // From 350 to 10, the difference is 340, so the shorter path is 20 degrees with multiplier
        // +1, passing through 0. From 10 to 350, it is 20 degrees with multiplier -1.
        final int multiplier = (fromRotation - toRotation < 0) ? (isCounterClockWise ? -1 : 1) : (isCounterClockWise ? 1 : -1);

        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, rotationDifference);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator va) {
                int value = (Integer) va.getAnimatedValue();
                value = value * multiplier;
                int angle = (fromRotation + value) % 360;
                // Java's % keeps the sign, so 10 - 20 gives -10, which is shifted to 350.
                angle = angle < 0 ? angle + 360 : angle;
                marker.setRotation(angle);
            }
        });

        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.start();
    }

    /**
     * Computes the initial great-circle bearing from start to end in degrees, clockwise from
     * north, after the two shortcut cases.
     */
    private int calculateHeadingBetween(final LatLng startPoint, final LatLng endPoint, final int locationHeading, final int defaultHeading) {
        if (locationHeading != 0) {
            return locationHeading;
        }

        if (endPoint.equals(startPoint)) {
            return defaultHeading;
        }

        double latitude1 = Math.toRadians(startPoint.latitude);
        double longitude1 = Math.toRadians(startPoint.longitude);

        double latitude2 = Math.toRadians(endPoint.latitude);
        double longitude2 = Math.toRadians(endPoint.longitude);

        double longitudeDiff = longitude2 - longitude1;
        double y = Math.sin(longitudeDiff) * Math.cos(latitude2);
        double x = Math.cos(latitude1) * Math.sin(latitude2) - Math.sin(latitude1) * Math.cos(latitude2) * Math.cos(longitudeDiff);

        // The cast truncates before shifting: -45.7° becomes -45, then (−45 + 360) % 360 = 315. A
        // move due east along the equator gives atan2 of a positive y and x = 0, which is 90.
        return ((int) Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    /**
     * Checks every entry against both of its markers. It returns the stored bus, which updateBuses
     * keeps current, or an empty Option when the marker is not one of these.
     */
    public Option<Bus> getBusFromMarker(final Marker marker) {
        for (Map.Entry<Integer, MarkerWithBus> markerEntry : markers.entrySet()) {
            if (markerEntry.getValue().busMarker.equals(marker)) {
                return new Some<>(markerEntry.getValue().bus);
            }
            if (markerEntry.getValue().marker.equals(marker)) {
                return new Some<>(markerEntry.getValue().bus);
            }
        }
        return Option.Companion.empty();
    }

    /**
     * Equirectangular approximation on a 6371 km radius, giving kilometres. The inputs are in
     * degrees and are converted to radians.
     */
    private static double distanceBetween(double lat1, double lat2, double lng1, double lng2) {
        double a = Math.toRadians((lat1 + lat2) / 2);
        double x = Math.toRadians(lng2 - lng1) * Math.cos(a);
        double y = Math.toRadians(lat2 - lat1);
        return 6371 * Math.sqrt((x * x) + (y * y));
    }

    /**
     * An immutable trio. updateBuses replaces the entry rather than changing it, so the stored bus
     * is swapped without touching the markers.
     */
    class MarkerWithBus {
        public final Marker marker;
        public final Marker busMarker;
        public final Bus    bus;

        public MarkerWithBus(Marker marker, final Marker busMarker, Bus bus) {
            this.marker = marker;
            this.busMarker = busMarker;
            this.bus = bus;
        }

        @Override
        public String toString() {
            return MoreObjects.toStringHelper(this)
                    .add("marker", marker)
                    .add("busMarker", busMarker)
                    .add("bus", bus)
                    .toString();
        }
    }

    private interface LatLngInterpolator {
        LatLng interpolate(float fraction, LatLng a, LatLng b);

        class LinearFixed implements LatLngInterpolator {
            @Override
            public LatLng interpolate(float fraction, LatLng a, LatLng b) {
                // Latitude is interpolated linearly; longitude is handled separately below.
                double lat = (b.latitude - a.latitude) * fraction + a.latitude;
                double lngDelta = b.longitude - a.longitude;
                // Take the shorter way across the antimeridian
                if (Math.abs(lngDelta) > 180) {
                    // From 179 to -179, the delta of -358 becomes +2, so the marker moves east
                    // across 180 instead of travelling west around the globe.
                    lngDelta -= Math.signum(lngDelta) * 360;
                }
                double lng = lngDelta * fraction + a.longitude;
                return new LatLng(lat, lng);
            }
        }
    }
}
