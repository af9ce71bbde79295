// Stand-in for Google Maps' GoogleMap (com.google.android.gms:play-services-maps): the served map
// is drawn by Google Play services' renderer, which Robolectric has not. This one keeps the camera
// (target, zoom), the markers and the listeners, and has MapView place each marker as a view.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2f;
    private boolean myLocationEnabled;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.showMarkers();
        return marker;
    }

    public final void moveCamera(CameraUpdate update) {
        target = update.target;
        zoom = update.zoom;
        view.showMarkers();
    }

    /** Moves the camera, then tells the callback once the view has had its turn to lay out. */
    public final void animateCamera(CameraUpdate update, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) view.post(callback::onFinish);
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    // ------------------------------------------------------------ for MapView

    LatLng getTarget() {
        return target;
    }

    float getZoom() {
        return zoom;
    }

    List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    /** A tap on a marker: the listener decides; unless it consumes the tap the camera centres on it. */
    void clickMarker(Marker marker) {
        boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(marker);
        if (!consumed) moveCamera(new CameraUpdate(marker.getPosition(), zoom));
    }

    void clickMap(LatLng latLng) {
        if (mapClickListener != null) mapClickListener.onMapClick(latLng);
    }
}
