/*
 * Binds a LinearLayout-rooted dialog made of one result text and an OK button. bind looks up
 * btn_ok before tv_result and throws with the first missing ID's resource name, so callers receive
 * either both views or an exception.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import ro.ppcenergy.myppc.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ResultDialogBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppCompatButton btnOk;

  public final AppCompatTextView tvResult;

  private ResultDialogBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnOk,
      @NonNull AppCompatTextView tvResult) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.tvResult = tvResult;
  }

  @NonNull
  public static ResultDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_ok;
      AppCompatButton btnOk = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tv_result;
      AppCompatTextView tvResult = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed; a different root type
      // raises ClassCastException.
      return new ResultDialogBinding((LinearLayout) rootView, btnOk, tvResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  /**
   * Returns the same LinearLayout that was passed to bind.
   */
  public LinearLayout getRoot() { return rootView; }
}
