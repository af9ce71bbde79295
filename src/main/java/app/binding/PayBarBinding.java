/*
 * Binds a ConstraintLayout-rooted bar holding a pay button, a total value and its title text. bind
 * checks btn_pay, txt_total and txt_total_title in that order and throws with the first missing
 * ID's resource name. Otherwise it casts the root and returns the binding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ro.ppcenergy.myppc.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PayBarBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatButton btnPay;

  /**
   * txtTotal and txtTotalTitle are separate text views; this class sets the text of neither and
   * only hands out the references.
   */
  public final AppCompatTextView txtTotal;

  public final AppCompatTextView txtTotalTitle;

  private PayBarBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnPay,
      @NonNull AppCompatTextView txtTotal, @NonNull AppCompatTextView txtTotalTitle) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.txtTotal = txtTotal;
    this.txtTotalTitle = txtTotalTitle;
  }

  @NonNull
  public static PayBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_pay;
      AppCompatButton btnPay = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.txt_total;
      AppCompatTextView txtTotal = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      id = R.id.txt_total_title;
      AppCompatTextView txtTotalTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTotalTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the last check, so a root of any other type fails with
      // ClassCastException even though all three children were found.
      return new PayBarBinding((ConstraintLayout) rootView, btnPay, txtTotal, txtTotalTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  /**
   * Returns the root passed to bind, typed as ConstraintLayout.
   */
  public ConstraintLayout getRoot() { return rootView; }
}
