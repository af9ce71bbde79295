/*
 * Binds an inflated layout whose root is a LinearLayout to typed references for its two buttons,
 * its list view and four included sub-layouts. The static bind method looks up each child by
 * resource ID in a fixed order, wraps each included layout in its own binding class, and hands the
 * results to the private constructor. Callers then read the public final fields and getRoot. A
 * missing child stops binding with an exception that names the missing ID.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ro.ppcenergy.myppc.R;

public final class AdvanceNoticesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton btnModifyEmail;

  @NonNull
  public final AppCompatButton btnPay;

  @NonNull
  public final EmptyViewBinding emptyView;

  /**
   * Filled from the view with ID list_advance_notice and wrapped as a LinearRootBinding, so this
   * field's name does not follow its ID the way the other fields do.
   */
  @NonNull
  public final LinearRootBinding listPrileLio;

  @NonNull
  public final ListView lvAdvanceNotices;

  /**
   * Filled from the view with ID progress_whell, the same ID the other bindings in this package
   * use for their progress field.
   */
  @NonNull
  public final ProgressBinding progressWheel;

  @NonNull
  public final SpinnerBinding spinnerLocations;

  private AdvanceNoticesBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton btnModifyEmail, @NonNull AppCompatButton btnPay,
      @NonNull EmptyViewBinding emptyView, @NonNull LinearRootBinding listPrileLio,
      @NonNull ListView lvAdvanceNotices, @NonNull ProgressBinding progressWheel,
      @NonNull SpinnerBinding spinnerLocations) {
    this.rootView = rootView;
    this.btnModifyEmail = btnModifyEmail;
    this.btnPay = btnPay;
    this.emptyView = emptyView;
    this.listPrileLio = listPrileLio;
    this.lvAdvanceNotices = lvAdvanceNotices;
    this.progressWheel = progressWheel;
    this.spinnerLocations = spinnerLocations;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order, so when several children are missing the error names the first
   * one, btn_modify_email before spinner_locations.
   */
  @NonNull
  public static AdvanceNoticesBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a failed lookup breaks out of the labelled
    // block, it still holds the ID that was missing.
    int id;
    missingId: {
      id = R.id.btn_modify_email;
      FloatingActionButton btnModifyEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnModifyEmail == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      AppCompatButton btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The included layout is found as a plain view and wrapped at once, so any exception from
      // the nested bind surfaces before the later lookups are tried.
      EmptyViewBinding binding_emptyView = EmptyViewBinding.bind(emptyView);

      id = R.id.list_advance_notice;
      View listPrileLio = ViewBindings.findChildViewById(rootView, id);
      if (listPrileLio == null) {
        break missingId;
      }
      LinearRootBinding binding_listPrileLio = LinearRootBinding.bind(listPrileLio);

      id = R.id.lv_advance_notices;
      ListView lvAdvanceNotices = ViewBindings.findChildViewById(rootView, id);
      if (lvAdvanceNotices == null) {
        break missingId;
      }

      id = R.id.progress_whell;
      View progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }
      ProgressBinding binding_progressWheel = ProgressBinding.bind(progressWheel);

      id = R.id.spinner_locations;
      View spinnerLocations = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLocations == null) {
        break missingId;
      }
      SpinnerBinding binding_spinnerLocations = SpinnerBinding.bind(spinnerLocations);

      // Reached only when all seven lookups succeed; the cast requires the root to be a
      // LinearLayout, and any other root type fails here with ClassCastException.
      return new AdvanceNoticesBinding((LinearLayout) rootView, btnModifyEmail, btnPay,
          binding_emptyView, binding_listPrileLio, lvAdvanceNotices, binding_progressWheel,
          binding_spinnerLocations);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry form for the message, and throws Resources.NotFoundException for an
    // unknown ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
