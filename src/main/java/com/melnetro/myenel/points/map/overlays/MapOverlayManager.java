/*
 * Keeps the location card on the map's overlay layer in step with marker taps. attachTo builds the
 * shared instance from a fragment whose view already exists, replacing any earlier one, and
 * getInstance hands it out. onMarkerSelected clears the layer, looks up the tapped marker's point
 * in the list given to setPoints, and shows it through LocationOverlay. dismiss clears the layer
 * and hides the mask layout.
 */
package com.melnetro.myenel.points.map.overlays;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.melnetro.myenel.common.service.responses.EnelPoint;

import java.util.List;

import ro.ppcenergy.myppc.R;

/**
 * The whole point of this is to synchronize the overlays from the overlay layer with map state.
 */
public class MapOverlayManager {
    /**
     * This raw list must hold only EnelPoint items, since findPointById casts each one.
     */
    private List points;
    private Fragment fragment;
    public LinearLayout maskLayout;
    private FrameLayout overlayLayer;

    /**
     * getView is null until the fragment has created its view, so building the manager earlier
     * ends in a NullPointerException.
     */
    private MapOverlayManager(Fragment context) {
        this.fragment = context;
        overlayLayer = (FrameLayout) context.getView().findViewById(R.id.lay_overlays);
        maskLayout = (LinearLayout) context.getView().findViewById(R.id.lay_mask);
    }

    private void hideMask() {
        maskLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * A linear scan that returns the first point with the id, or null when none matches or no list
     * has been set.
     */
    private EnelPoint findPointById(int id) {
        if (points != null) {
            for (Object _point : points) {
                EnelPoint point = (EnelPoint) _point;
                if (point.id == id) return point;
            }
        }
        return null;
    }

    private void clearOverlays() {
        resetOverlayLayer();
    }

    private void resetOverlayLayer() {
        // Restores alpha and visibility as well as emptying the layer, so a layer left faded or
        // hidden elsewhere is shown again.
        overlayLayer.setAlpha(1.0f);
        overlayLayer.removeAllViews();
        overlayLayer.setVisibility(View.VISIBLE);
    }


    public static class NotInitializedException extends RuntimeException {
    }

    public void dismiss() {
        clearOverlays();
        hideMask();
    }

    public void setPoints(List points) {
        this.points = points;
    }

    public static MapOverlayManager attachTo(Fragment context) {
        return instance = new MapOverlayManager(context);
    }

    public void showPoint(EnelPoint point) {
        if (point != null)
            LocationOverlay.getInstance(fragment.getContext()).showAt(overlayLayer, point);
    }

    public void onMarkerSelected(com.google.android.gms.maps.model.Marker marker) {
        clearOverlays();

        // The marker title must hold the point id as a decimal string; for example, "42" finds the
        // point with id 42. A non-numeric title throws NumberFormatException, and an unknown id
        // leaves the layer empty.
        EnelPoint point = findPointById(Integer.parseInt(marker.getTitle()));

        showPoint(point);
    }


    private static MapOverlayManager instance;

    /**
     * Throws until attachTo has been called at least once.
     */
    public static MapOverlayManager getInstance() {
        if (instance == null) throw new NotInitializedException();
        return instance;
    }
}
