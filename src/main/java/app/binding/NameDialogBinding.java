/*
 * Gives typed view access for a single-name dialog layout under a LinearLayout root: accept and
 * decline buttons, an included progress layout, one text input with its layout, and a title. bind
 * looks up each view by id in declaration order and builds the binding only if all six are found.
 * Otherwise it throws a NullPointerException carrying the missing view's resource name.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ro.ppcenergy.myppc.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NameDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnAccept;

  @NonNull
  public final AppCompatButton btnDecline;

  /**
   * Holds the included progress layout's own binding, not its root view.
   */
  @NonNull
  public final ProgressBinding progressWheel;

  @NonNull
  public final TextInputEditText tvName;

  @NonNull
  public final TextInputLayout tvNameInputLayout;

  @NonNull
  public final AppCompatTextView tvTitle;

  private NameDialogBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnAccept,
      @NonNull AppCompatButton btnDecline, @NonNull ProgressBinding progressWheel,
      @NonNull TextInputEditText tvName, @NonNull TextInputLayout tvNameInputLayout,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnDecline = btnDecline;
    this.progressWheel = progressWheel;
    this.tvName = tvName;
    this.tvNameInputLayout = tvNameInputLayout;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static NameDialogBinding bind(@NonNull View rootView) {
    // Set only on a path that breaks out of the block below, and read only after it.
    int id;
    missingId: {
      AppCompatButton btnAccept = ViewBindings.findChildViewById(rootView, (int) R.id.btn_accept);
      if (btnAccept == null) {
        id = (int) R.id.btn_accept;
        break missingId;
      }

      AppCompatButton btnDecline = ViewBindings.findChildViewById(rootView, (int) R.id.btn_decline);
      if (btnDecline == null) {
        id = (int) R.id.btn_decline;
        break missingId;
      }

      // A missing progress view stops the lookup here. If it is present, ProgressBinding.bind
      // checks its children and can throw on its own.
      View progress_whell = ViewBindings.findChildViewById(rootView, (int) R.id.progress_whell);
      if (progress_whell == null) {
        id = (int) R.id.progress_whell;
        break missingId;
      }
      ProgressBinding binding_progressWheel = ProgressBinding.bind(progress_whell);

      TextInputEditText tvName = ViewBindings.findChildViewById(rootView, (int) R.id.tv_name);
      if (tvName == null) {
        id = (int) R.id.tv_name;
        break missingId;
      }

      TextInputLayout tvNameInputLayout = ViewBindings.findChildViewById(rootView, (int) R.id.tv_name_input_layout);
      if (tvNameInputLayout == null) {
        id = (int) R.id.tv_name_input_layout;
        break missingId;
      }

      // The title is looked up last. A layout missing both the title and an earlier view reports
      // the earlier one.
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, (int) R.id.tv_title);
      if (tvTitle == null) {
        id = (int) R.id.tv_title;
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout.
      return new NameDialogBinding((LinearLayout) rootView, btnAccept, btnDecline,
          binding_progressWheel, tvName, tvNameInputLayout, tvTitle);
    }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  public LinearLayout getRoot() { return rootView; }
}
