/*
 * Collects the four required children of a FrameLayout-rooted map screen: a mask layout, an
 * overlay frame, a touch wrapper and a map view. bind finds them in that order, stops at the first
 * absent ID and throws with its resource name. As a result, a returned binding always has all four
 * set.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.MapView;
import com.melnetro.myenel.points.map.mapviews.TouchableWrapper;

import ro.ppcenergy.myppc.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MapOverlayBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final LinearLayout layMask;

  public final FrameLayout layOverlays;

  public final TouchableWrapper mapWrapper;

  /**
   * Only the reference is stored; this class makes no MapView lifecycle calls such as onCreate or
   * onResume.
   */
  public final MapView mapView;

  private MapOverlayBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layMask,
      @NonNull FrameLayout layOverlays, @NonNull TouchableWrapper mapWrapper,
      @NonNull MapView mapView) {
    this.rootView = rootView;
    this.layMask = layMask;
    this.layOverlays = layOverlays;
    this.mapWrapper = mapWrapper;
    this.mapView = mapView;
  }

  @NonNull
  public static MapOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lay_mask;
      LinearLayout layMask = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layMask == null) {
        break missingId;
      }

      id = R.id.lay_overlays;
      FrameLayout layOverlays = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layOverlays == null) {
        break missingId;
      }

      id = R.id.map_wrapper;
      // The cast checks only that the map_wrapper child is a TouchableWrapper; a child of another
      // type throws ClassCastException before the null check.
      TouchableWrapper mapWrapper = (TouchableWrapper) ViewBindings.findChildViewById(rootView, id);
      if (mapWrapper == null) {
        break missingId;
      }

      id = R.id.mapview;
      MapView mapView = (MapView) ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // The final root cast must also succeed; a root of another type throws ClassCastException
      // after all four children were found.
      return new MapOverlayBinding((FrameLayout) rootView, layMask, layOverlays, mapWrapper,
          mapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  public FrameLayout getRoot() { return rootView; }
}
