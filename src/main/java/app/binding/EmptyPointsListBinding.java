/*
 * Pairs a FrameLayout root with a sticky-header list of points and a nested empty-view binding,
 * giving callers typed access to both. bind checks empty_view first and lv_points second, throws
 * with the first missing ID's resource name, and returns only once both exist.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import ro.ppcenergy.myppc.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class EmptyPointsListBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * A nested binding rather than a raw view, so the empty view's own children are reached through
   * its fields.
   */
  public final EmptyViewBinding emptyView;

  public final StickyListHeadersListView lvPoints;

  private EmptyPointsListBinding(@NonNull FrameLayout rootView, @NonNull EmptyViewBinding emptyView,
      @NonNull StickyListHeadersListView lvPoints) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.lvPoints = lvPoints;
  }

  @NonNull
  public static EmptyPointsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Bound only after the null check, so EmptyViewBinding.bind never receives null.
      EmptyViewBinding binding_emptyView = EmptyViewBinding.bind(emptyView);

      id = R.id.lv_points;
      // The cast requires the lv_points child to be a StickyListHeadersListView; a plain ListView
      // under that ID throws ClassCastException.
      StickyListHeadersListView lvPoints = (StickyListHeadersListView) ViewBindings.findChildViewById(rootView, id);
      if (lvPoints == null) {
        break missingId;
      }

      return new EmptyPointsListBinding((FrameLayout) rootView, binding_emptyView, lvPoints);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  public FrameLayout getRoot() { return rootView; }
}
