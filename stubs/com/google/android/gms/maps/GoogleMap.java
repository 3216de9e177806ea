// Stand-in for com.google.android.gms.maps.GoogleMap (Google Play services maps, which can't run here:
// no map is ever ready under Robolectric), written from the app's callers. It draws no tiles. Its
// view, a FrameLayout made by SupportMapFragment, shows:
// - each marker as a clickable ImageView of its icon (see Marker), placed at its projected point and
//   placed again when the camera, the padding or the view size changes; a click calls the
//   OnMarkerClickListener and, if that returns false or is not set, centres the camera on the marker;
// - polylines, drawn under the markers.
// Polygons and ground overlays are kept as data only; a tap on the map goes to the
// OnGroundOverlayClickListener when it falls in a clickable overlay's box, else to the
// OnMapClickListener (a long press to the OnMapLongClickListener), with the tapped point.
// Camera moves take effect at once (animateCamera does not animate) and then call the
// OnCameraChangeListener. The OnMapLoadedCallback is called once, on the main looper, after the view
// has been laid out. There is no traffic, my-location or compass layer: those switches are only kept.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnGroundOverlayClickListener {
        void onGroundOverlayClick(GroundOverlay groundOverlay);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private final List<GroundOverlay> groundOverlays = new ArrayList<>();
    private final Rect padding = new Rect();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0);
    private boolean trafficEnabled;

    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnGroundOverlayClickListener groundOverlayClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapLoadedCallback mapLoadedCallback;

    GoogleMap(Context context) {
        view = new MapView(context);
    }

    View getView() {
        return view;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(getProjection());
        placeMarkers();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding.set(left, top, right, bottom);
        placeMarkers();
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight(), padding,
                view.getResources().getDisplayMetrics().density);
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    /**
     * Ignored here, with no permission check; Play services draws the my-location layer and throws
     * SecurityException without location permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        ImageView markerView = new ImageView(view.getContext());
        view.addView(markerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Marker marker = new Marker(options, markerView, () -> place(markerView, getProjection()));
        markerView.setOnClickListener(v -> {
            // Play services also opens the marker's info window here; this stub only centres the
            // camera.
            if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
            }
        });
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        polylines.add(options);
        view.invalidate();
        return new Polyline(() -> {
            polylines.remove(options);
            view.invalidate();
        });
    }

    public Polygon addPolygon(PolygonOptions options) {
        return new Polygon(options);
    }

    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        GroundOverlay overlay = new GroundOverlay(options, groundOverlays::remove);
        groundOverlays.add(overlay);
        return overlay;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnGroundOverlayClickListener(OnGroundOverlayClickListener listener) {
        groundOverlayClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (view.isLaidOut()) {
            handler.post(this::mapLoaded);
        }
    }

    private void mapLoaded() {
        OnMapLoadedCallback callback = mapLoadedCallback;
        mapLoadedCallback = null;
        if (callback != null) {
            callback.onMapLoaded();
        }
    }

    private void placeMarkers() {
        Projection projection = getProjection();
        for (int i = 0; i < view.getChildCount(); i++) {
            place(view.getChildAt(i), projection);
        }
        view.invalidate();
    }

    /** Puts the marker view's pivot (its icon's anchor) on the marker's point. */
    private static void place(View markerView, Projection projection) {
        Point point = projection.toScreenLocation(((Marker) markerView.getTag()).getPosition());
        markerView.setTranslationX(point.x - markerView.getPivotX());
        markerView.setTranslationY(point.y - markerView.getPivotY());
    }

    private void tapped(Point point, boolean longPress) {
        LatLng latLng = getProjection().fromScreenLocation(point);
        if (longPress) {
            if (mapLongClickListener != null) {
                mapLongClickListener.onMapLongClick(latLng);
            }
            return;
        }
        if (groundOverlayClickListener != null) {
            for (GroundOverlay overlay : groundOverlays) {
                if (overlay.isClickable() && overlay.getBounds().contains(latLng)) {
                    groundOverlayClickListener.onGroundOverlayClick(overlay);
                    return;
                }
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(latLng);
        }
    }

    /** The map's view: marker views as children, polylines drawn beneath them. */
    private final class MapView extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Point touch = new Point();

        MapView(Context context) {
            super(context);
            setWillNotDraw(false);
            paint.setStyle(Paint.Style.STROKE);
            setOnClickListener(v -> tapped(touch, false));
            setOnLongClickListener(v -> {
                tapped(touch, true);
                return true;
            });
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                touch.set((int) event.getX(), (int) event.getY());
            }
            return super.onTouchEvent(event);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            if (changed) {
                placeMarkers();
            }
            if (mapLoadedCallback != null) {
                handler.post(GoogleMap.this::mapLoaded);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Projection projection = getProjection();
            for (PolylineOptions line : polylines) {
                Path path = new Path();
                List<LatLng> points = line.getPoints();
                for (int i = 0; i < points.size(); i++) {
                    Point point = projection.toScreenLocation(points.get(i));
                    if (i == 0) {
                        path.moveTo(point.x, point.y);
                    } else {
                        path.lineTo(point.x, point.y);
                    }
                }
                paint.setColor(line.getColor());
                paint.setStrokeWidth(line.getWidth());
                canvas.drawPath(path, paint);
            }
        }
    }
}
