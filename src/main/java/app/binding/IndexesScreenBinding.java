/*
 * Binds a linear-layout screen to its list view, floating action button and four included
 * sub-layouts, each wrapped in that sub-layout's own binding. bind looks up the six children by ID
 * in a fixed order. It hands each included view to its binding's bind before the next lookup, and
 * throws with the resource name of the first ID not found. getRoot returns the view bind was
 * given.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ro.ppcenergy.myppc.R;

public final class IndexesScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton btnModifyEmail;

  /**
   * Nested bindings give access to the included layouts' own views; each is built from the
   * included root found below this screen's root.
   */
  @NonNull
  public final EmptyViewBinding emptyView;

  @NonNull
  public final LinearPairBinding layHeader;

  @NonNull
  public final ListView lvIndexes;

  @NonNull
  public final ProgressBinding progressWheel;

  @NonNull
  public final SpinnerBinding spinnerLocations;

  private IndexesScreenBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton btnModifyEmail, @NonNull EmptyViewBinding emptyView,
      @NonNull LinearPairBinding layHeader, @NonNull ListView lvIndexes,
      @NonNull ProgressBinding progressWheel, @NonNull SpinnerBinding spinnerLocations) {
    this.rootView = rootView;
    this.btnModifyEmail = btnModifyEmail;
    this.emptyView = emptyView;
    this.layHeader = layHeader;
    this.lvIndexes = lvIndexes;
    this.progressWheel = progressWheel;
    this.spinnerLocations = spinnerLocations;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndexesScreenBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the error path names the first view that was absent.
    int id;
    missingId: {
      id = R.id.btn_modify_email;
      FloatingActionButton btnModifyEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnModifyEmail == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Any exception from this nested bind propagates out at once, before the later lookups run.
      EmptyViewBinding binding_emptyView = EmptyViewBinding.bind(emptyView);

      id = R.id.lay_header;
      View layHeader = ViewBindings.findChildViewById(rootView, id);
      if (layHeader == null) {
        break missingId;
      }
      LinearPairBinding binding_layHeader = LinearPairBinding.bind(layHeader);

      id = R.id.lv_indexes;
      ListView lvIndexes = ViewBindings.findChildViewById(rootView, id);
      if (lvIndexes == null) {
        break missingId;
      }

      // The ID constant is spelled progress_whell while the field is progressWheel; search for
      // both spellings when tracing this view.
      id = R.id.progress_whell;
      View progressWhell = ViewBindings.findChildViewById(rootView, id);
      if (progressWhell == null) {
        break missingId;
      }
      ProgressBinding binding_progressWheel = ProgressBinding.bind(progressWhell);

      id = R.id.spinner_locations;
      View spinnerLocations = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLocations == null) {
        break missingId;
      }
      SpinnerBinding binding_spinnerLocations = SpinnerBinding.bind(spinnerLocations);

      // The LinearLayout cast runs only after all six lookups succeed.
      return new IndexesScreenBinding((LinearLayout) rootView, btnModifyEmail, binding_emptyView,
          binding_layHeader, lvIndexes, binding_progressWheel, binding_spinnerLocations);
    }
    // Reached only through a break, with id still holding the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
