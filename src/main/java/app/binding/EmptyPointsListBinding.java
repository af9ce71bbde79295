package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import ro.ppcenergy.myppc.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * FrameLayout root with a sticky-header list and an included empty-state layout. Both are
 * required.
 */
public final class EmptyPointsListBinding implements n2.a_2 {
  private final FrameLayout rootView;

  public final EmptyStateBinding emptyView;

  public final StickyListHeadersListView lvPoints;

  private EmptyPointsListBinding(@NonNull FrameLayout rootView, @NonNull EmptyStateBinding emptyView,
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
      // Checked as a plain View, because empty_view is the root of an included layout.
      View emptyView = n2.b_2.a(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Bound only after the null check, so EmptyStateBinding.bind never receives null.
      EmptyStateBinding binding_emptyView = EmptyStateBinding.bind(emptyView);

      id = R.id.lv_points;
      StickyListHeadersListView lvPoints = (StickyListHeadersListView) n2.b_2.a(rootView, id);
      if (lvPoints == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new EmptyPointsListBinding((FrameLayout) rootView, binding_emptyView, lvPoints);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
