/*
 * Gives typed access to an invoices screen with a FrameLayout root. It holds a RecyclerView, a
 * footer, two text views, a floating button, and five included layouts, each kept as its own
 * binding object. The static bind method checks ten ids in alphabetical order and wraps each
 * included view as soon as it is found. It then calls the private constructor. Any missing id
 * stops the process with a NullPointerException naming that id, so an instance always has every
 * field filled.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ro.ppcenergy.myppc.R;

public final class InvoicesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds an AvailabilityDialogBinding built from the availability_view view, not the raw view.
   */
  @NonNull
  public final AvailabilityDialogBinding availabilityView;

  @NonNull
  public final FloatingActionButton btnModifyEmail;

  @NonNull
  public final EmptyViewBinding emptyView;

  @NonNull
  public final LinearLayoutCompat invoicesFooter;

  /**
   * Bound from the id list_invoices rather than invoices_list, and wrapped in a LayoutRootBinding.
   * It is a separate field from lvInvoices, the RecyclerView found under lv_invoices.
   */
  @NonNull
  public final LayoutRootBinding invoicesList;

  @NonNull
  public final RecyclerView lvInvoices;

  @NonNull
  public final AppCompatTextView paymentInfoText;

  @NonNull
  public final AppCompatTextView paymentText;

  @NonNull
  public final ProgressBinding progressWheel;

  @NonNull
  public final SpinnerBinding spinnerLocations;

  /**
   * Private, so bind is the only path that creates an instance, and it supplies only views that
   * were found.
   */
  private InvoicesBinding(@NonNull FrameLayout rootView,
      @NonNull AvailabilityDialogBinding availabilityView,
      @NonNull FloatingActionButton btnModifyEmail, @NonNull EmptyViewBinding emptyView,
      @NonNull LinearLayoutCompat invoicesFooter, @NonNull LayoutRootBinding invoicesList,
      @NonNull RecyclerView lvInvoices, @NonNull AppCompatTextView paymentInfoText,
      @NonNull AppCompatTextView paymentText, @NonNull ProgressBinding progressWheel,
      @NonNull SpinnerBinding spinnerLocations) {
    this.rootView = rootView;
    this.availabilityView = availabilityView;
    this.btnModifyEmail = btnModifyEmail;
    this.emptyView = emptyView;
    this.invoicesFooter = invoicesFooter;
    this.invoicesList = invoicesList;
    this.lvInvoices = lvInvoices;
    this.paymentInfoText = paymentInfoText;
    this.paymentText = paymentText;
    this.progressWheel = progressWheel;
    this.spinnerLocations = spinnerLocations;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvoicesBinding bind(@NonNull View rootView) {
    int id;
    // Every break in this block skips construction and lands on the shared error path below. The
    // id variable then names the view that was not found.
    missingId: {
      id = R.id.availability_view;
      View availabilityView = ViewBindings.findChildViewById(rootView, id);
      if (availabilityView == null) {
        break missingId;
      }
      // The included view is wrapped immediately, before the remaining lookups. If a later id is
      // missing, this binding object is simply discarded when the exception is thrown.
      AvailabilityDialogBinding binding_availabilityView = AvailabilityDialogBinding.bind(availabilityView);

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
      EmptyViewBinding binding_emptyView = EmptyViewBinding.bind(emptyView);

      id = R.id.invoices_footer;
      LinearLayoutCompat invoicesFooter = ViewBindings.findChildViewById(rootView, id);
      if (invoicesFooter == null) {
        break missingId;
      }

      // The order is alphabetical by id name, which is why list_invoices is checked just before
      // lv_invoices even though the fields are named invoicesList and lvInvoices.
      id = R.id.list_invoices;
      View invoicesList = ViewBindings.findChildViewById(rootView, id);
      if (invoicesList == null) {
        break missingId;
      }
      LayoutRootBinding binding_invoicesList = LayoutRootBinding.bind(invoicesList);

      id = R.id.lv_invoices;
      RecyclerView lvInvoices = ViewBindings.findChildViewById(rootView, id);
      if (lvInvoices == null) {
        break missingId;
      }

      id = R.id.payment_info_text;
      AppCompatTextView paymentInfoText = ViewBindings.findChildViewById(rootView, id);
      if (paymentInfoText == null) {
        break missingId;
      }

      id = R.id.payment_text;
      AppCompatTextView paymentText = ViewBindings.findChildViewById(rootView, id);
      if (paymentText == null) {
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

      // The FrameLayout cast runs last. A root of another class passes every lookup and then fails
      // here with ClassCastException.
      return new InvoicesBinding((FrameLayout) rootView, binding_availabilityView, btnModifyEmail,
          binding_emptyView, invoicesFooter, binding_invoicesList, lvInvoices, paymentInfoText,
          paymentText, binding_progressWheel, binding_spinnerLocations);
    }
    // Example: with spinner_locations absent, the nine earlier lookups succeed and id holds the
    // spinner_locations id. The message then ends in a name of the form
    // package:id/spinner_locations.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
