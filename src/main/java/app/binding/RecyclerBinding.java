/*
 * Binds a list screen with a FrameLayout root to a RecyclerView and two included layouts, kept as
 * EmptyViewBinding and ProgressBinding. The static bind method looks up empty_view, progress_whell
 * and recicleView in that order. It wraps the two included views and passes everything to the
 * private constructor. A missing id throws a NullPointerException naming it, so an instance never
 * has an unset field.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.ppcenergy.myppc.R;

public final class RecyclerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmptyViewBinding emptyView;

  @NonNull
  public final ProgressBinding progressWheel;

  @NonNull
  public final RecyclerView recyclerView;

  private RecyclerBinding(@NonNull FrameLayout rootView, @NonNull EmptyViewBinding emptyView,
      @NonNull ProgressBinding progressWheel, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.progressWheel = progressWheel;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The empty view is wrapped right away, before the other lookups run.
      EmptyViewBinding binding_emptyView = EmptyViewBinding.bind(emptyView);

      id = R.id.progress_whell;
      View progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }
      ProgressBinding binding_progressWheel = ProgressBinding.bind(progressWheel);

      // The field is spelled recyclerView, but bind looks it up under the id recicleView, so that
      // is the name the layout must use.
      id = R.id.recicleView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The FrameLayout cast runs last and fails for any other root class.
      return new RecyclerBinding((FrameLayout) rootView, binding_emptyView, binding_progressWheel,
          recyclerView);
    }
    // Names the last id assigned, which is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
