/*
 * Binds the four required children of a LinearLayout-rooted dialog: agree and disagree buttons
 * plus a title and a message text. bind looks up each ID in order and keeps the current ID in id.
 * On the first null result it leaves the labelled block and throws with that ID's resource name;
 * otherwise it casts the root and builds the binding.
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

public final class AgreeDialogBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppCompatButton btnAgree;

  public final AppCompatButton btnDisagree;

  public final AppCompatTextView tvMessage;

  public final AppCompatTextView tvTitle;

  private AgreeDialogBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnAgree,
      @NonNull AppCompatButton btnDisagree, @NonNull AppCompatTextView tvMessage,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnDisagree = btnDisagree;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  /**
   * Lookup order decides the error: if both btn_agree and tv_title are missing, only btn_agree is
   * reported, because the break happens at the first failure.
   */
  @NonNull
  public static AgreeDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_agree;
      AppCompatButton btnAgree = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_disagree;
      AppCompatButton btnDisagree = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnDisagree == null) {
        break missingId;
      }

      id = R.id.tv_message;
      AppCompatTextView tvMessage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new AgreeDialogBinding((LinearLayout) rootView, btnAgree, btnDisagree, tvMessage,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  /**
   * Returns the LinearLayout that was passed to bind.
   */
  public LinearLayout getRoot() { return rootView; }
}
