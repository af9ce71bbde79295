/*
 * Gives typed access to a payment-history screen: a FrameLayout root with a ListView of payments,
 * a floating action button, and five included layouts, each held as its own binding. The includes
 * are availability, empty state, history, progress and a location spinner. bind checks seven ids
 * in declaration order, and for each include it first finds the view and then calls that layout's
 * bind. The first missing view ends the lookup with a NullPointerException naming its resource.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ro.ppcenergy.myppc.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PaymentHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Only the include fields hold bindings; btnModifyEmail and lvPayments are plain views.
   */
  @NonNull
  public final AvailabilityDialogBinding availabilityView;

  @NonNull
  public final FloatingActionButton btnModifyEmail;

  @NonNull
  public final EmptyViewBinding emptyView;

  @NonNull
  public final LinearRootBinding2 historyPayments;

  @NonNull
  public final ListView lvPayments;

  @NonNull
  public final ProgressBinding progressWheel;

  @NonNull
  public final SpinnerBinding spinnerLocations;

  private PaymentHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull AvailabilityDialogBinding availabilityView,
      @NonNull FloatingActionButton btnModifyEmail, @NonNull EmptyViewBinding emptyView,
      @NonNull LinearRootBinding2 historyPayments, @NonNull ListView lvPayments,
      @NonNull ProgressBinding progressWheel, @NonNull SpinnerBinding spinnerLocations) {
    this.rootView = rootView;
    this.availabilityView = availabilityView;
    this.btnModifyEmail = btnModifyEmail;
    this.emptyView = emptyView;
    this.historyPayments = historyPayments;
    this.lvPayments = lvPayments;
    this.progressWheel = progressWheel;
    this.spinnerLocations = spinnerLocations;
  }

  @NonNull
  public static PaymentHistoryBinding bind(@NonNull View rootView) {
    // Unassigned on success. Java's definite-assignment rules allow the read after the block
    // because every break assigns it first.
    int id;
    missingId: {
      View availability_view = ViewBindings.findChildViewById(rootView, (int) R.id.availability_view);
      if (availability_view == null) {
        id = (int) R.id.availability_view;
        break missingId;
      }
      // AvailabilityDialogBinding.bind runs at once. If the include lacks one of its own views, it
      // throws before the button or any later view is checked.
      AvailabilityDialogBinding binding_availabilityView = AvailabilityDialogBinding.bind(availability_view);

      FloatingActionButton btnModifyEmail = ViewBindings.findChildViewById(rootView, (int) R.id.btn_modify_email);
      if (btnModifyEmail == null) {
        id = (int) R.id.btn_modify_email;
        break missingId;
      }

      View empty_view = ViewBindings.findChildViewById(rootView, (int) R.id.empty_view);
      if (empty_view == null) {
        id = (int) R.id.empty_view;
        break missingId;
      }
      EmptyViewBinding binding_emptyView = EmptyViewBinding.bind(empty_view);

      View history_payments = ViewBindings.findChildViewById(rootView, (int) R.id.history_payments);
      if (history_payments == null) {
        id = (int) R.id.history_payments;
        break missingId;
      }
      LinearRootBinding2 binding_historyPayments = LinearRootBinding2.bind(history_payments);

      ListView lvPayments = ViewBindings.findChildViewById(rootView, (int) R.id.lv_payments);
      if (lvPayments == null) {
        id = (int) R.id.lv_payments;
        break missingId;
      }

      // Same progress_whell id that the name dialogs use for their progress include, bound with
      // the same ProgressBinding class.
      View progress_whell = ViewBindings.findChildViewById(rootView, (int) R.id.progress_whell);
      if (progress_whell == null) {
        id = (int) R.id.progress_whell;
        break missingId;
      }
      ProgressBinding binding_progressWheel = ProgressBinding.bind(progress_whell);

      View spinner_locations = ViewBindings.findChildViewById(rootView, (int) R.id.spinner_locations);
      if (spinner_locations == null) {
        id = (int) R.id.spinner_locations;
        break missingId;
      }
      SpinnerBinding binding_spinnerLocations = SpinnerBinding.bind(spinner_locations);

      // Reached only after all seven lookups succeed. The root must be a FrameLayout, or the cast
      // throws ClassCastException.
      return new PaymentHistoryBinding((FrameLayout) rootView, binding_availabilityView,
          btnModifyEmail, binding_emptyView, binding_historyPayments, lvPayments,
          binding_progressWheel, binding_spinnerLocations);
    }

    // getResourceName turns the numeric id recorded at the break into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  public FrameLayout getRoot() { return rootView; }
}
