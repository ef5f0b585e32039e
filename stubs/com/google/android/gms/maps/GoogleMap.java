// Stand-in for Google Maps' GoogleMap (no map tiles here): keeps the markers added and the camera,
// whose visible region spans 360/2^zoom degrees of longitude around its target; camera moves call the
// camera listener.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface OnCameraChangeListener { void onCameraChange(CameraPosition position); }
    public interface OnInfoWindowClickListener { void onInfoWindowClick(Marker marker); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);
        void onMarkerDrag(Marker marker);
        void onMarkerDragEnd(Marker marker);
    }
    /** Told when a gesture starts moving the camera (there are no gestures here). */
    public interface OnCameraMoveStartedListener { void onCameraMoveStarted(int reason); }
    public interface OnCameraIdleListener { void onCameraIdle(); }
    public interface OnMapLoadedCallback { void onMapLoaded(); }
    public interface CancelableCallback {
        void onFinish();
        void onCancel();
    }
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);
        View getInfoContents(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<Marker>();
    private final UiSettings uiSettings = new UiSettings();
    private int nextId;
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2f;
    private OnCameraChangeListener cameraListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMarkerDragListener markerDragListener;
    private InfoWindowAdapter infoWindowAdapter;
    private final List<CircleOptions> circles = new ArrayList<CircleOptions>();
    private float minZoom = 2f;
    private OnCameraMoveStartedListener moveStartedListener;
    private OnCameraIdleListener idleListener;
    private OnMarkerClickListener markerClickListener;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + (nextId++), options, markers);
        markers.add(marker);
        return marker;
    }

    /** The markers now on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return new ArrayList<Marker>(markers);
    }

    public void clear() {
        markers.clear();
        circles.clear();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            target = update.bounds.getCenter();
            double span = Math.max(update.bounds.northeast.longitude - update.bounds.southwest.longitude,
                    update.bounds.northeast.latitude - update.bounds.southwest.latitude);
            // The zoom is fitted from degrees alone, with no view size or Mercator scaling, capped
            // at 21 and not raised to minZoom. A 45-degree span gives log2(360/45) = 3, and a
            // single point gives 21.
            zoom = span <= 0 ? 21f : (float) Math.min(21, Math.log(360 / span) / Math.log(2));
        }
        if (update.target != null) target = update.target;
        if (update.zoom != null) zoom = Math.max(minZoom, update.zoom);
        // Both listeners fire synchronously inside every move, while moveStartedListener and
        // markerClickListener are stored but never called.
        if (cameraListener != null) cameraListener.onCameraChange(getCameraPosition());
        if (idleListener != null) idleListener.onCameraIdle();
    }

    /** Moves at once (nothing to animate here) and reports the move finished. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) callback.onFinish();
    }

    public void setMinZoomPreference(float minZoom) {
        this.minZoom = minZoom;
        zoom = Math.max(minZoom, zoom);
    }

    /**
     * Returns nothing here, where Google Maps returns the Circle it draws.
     */
    public void addCircle(CircleOptions options) {
        circles.add(options);
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) { moveStartedListener = listener; }
    /** There are no tiles to load here: the map counts as loaded at once. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (callback != null) callback.onMapLoaded();
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) { idleListener = listener; }
    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    LatLngBounds visibleBounds() {
        // A square box with no Mercator projection. At zoom 2, half is 180/4 = 45 degrees, so the
        // box spans 90 degrees. Latitude is clamped to ±90 but longitude is not wrapped.
        double half = 180 / Math.pow(2, zoom);
        return new LatLngBounds(new LatLng(Math.max(-90, target.latitude - half), target.longitude - half),
                new LatLng(Math.min(90, target.latitude + half), target.longitude + half));
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) { cameraListener = listener; }
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) { infoWindowClickListener = listener; }
    public OnInfoWindowClickListener getOnInfoWindowClickListener() { return infoWindowClickListener; }
    public void setOnMarkerDragListener(OnMarkerDragListener listener) { markerDragListener = listener; }
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }
}
