// Stand-in for Google Maps' MapView (com.google.android.gms:play-services-maps): the served view
// needs Google Play services' renderer, which Robolectric has not, and shows only an error there.
// This plain map has no tiles: each marker is an image view (content description = its title)
// placed by the Web Mercator projection around the camera target; tapping a marker or the map
// reaches the GoogleMap's listeners.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapView extends FrameLayout {

    private static final double TILE_SIZE = 256;

    private final GoogleMap map = new GoogleMap(this);
    private boolean created;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        created = false;
        removeAllViews();
    }

    /** Hands over the map on the main thread, as the served view does once its map is ready. */
    public void getMapAsync(OnMapReadyCallback callback) {
        post(() -> {
            if (created) callback.onMapReady(map);
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            map.clickMap(fromPixels(event.getX(), event.getY()));
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(this::showMarkers);
    }

    /** Lays one view per marker at its projected place (off-screen markers are laid out too). */
    void showMarkers() {
        removeAllViews();
        for (Marker marker : map.getMarkers()) {
            MarkerOptions options = marker.getOptions();
            ImageView image = new ImageView(getContext());
            if (options.getIcon() != null) image.setImageBitmap(options.getIcon().getBitmap());
            image.setContentDescription(marker.getTitle());
            image.setOnClickListener(v -> map.clickMarker(marker));
            int width = options.getIcon() != null ? options.getIcon().getBitmap().getWidth() : 0;
            int height = options.getIcon() != null ? options.getIcon().getBitmap().getHeight() : 0;
            double[] at = toPixels(marker.getPosition());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = (int) Math.round(at[0] - options.getAnchorU() * width);
            params.topMargin = (int) Math.round(at[1] - options.getAnchorV() * height);
            addView(image, params);
        }
    }

    private double scale() {
        return TILE_SIZE * Math.pow(2, map.getZoom());
    }

    private static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private double[] toPixels(LatLng latLng) {
        LatLng target = map.getTarget();
        double x = (worldX(latLng.longitude) - worldX(target.longitude)) * scale() + getWidth() / 2.0;
        double y = (worldY(latLng.latitude) - worldY(target.latitude)) * scale() + getHeight() / 2.0;
        return new double[]{x, y};
    }

    private LatLng fromPixels(float x, float y) {
        LatLng target = map.getTarget();
        double wx = worldX(target.longitude) + (x - getWidth() / 2.0) / scale();
        double wy = worldY(target.latitude) + (y - getHeight() / 2.0) / scale();
        double longitude = wx * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy))));
        return new LatLng(latitude, longitude);
    }
}
