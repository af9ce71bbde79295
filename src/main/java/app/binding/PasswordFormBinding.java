/*
 * Gives typed access to a password form under a LinearLayout root: a title, three text inputs each
 * paired with its TextInputLayout, cancel and save buttons, and a nested progress wheel binding.
 * bind looks up the ten children in a fixed order and wraps the progress_whell child with
 * ProgressWheelBinding.bind once it is known to exist. On the first missing ID it leaves the
 * labelled block and throws with that ID's resource name. Because of this, the private constructor
 * only ever receives non-null references.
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

public final class PasswordFormBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppCompatButton btnCancel;

  public final AppCompatButton btnSave;

  public final TextInputEditText etConfirmPassword;

  /**
   * Each edit text and the TextInputLayout around it are bound as two separate fields, so the
   * input and its layout can be addressed independently.
   */
  public final TextInputLayout etConfirmPasswordInputLayout;

  public final TextInputEditText etInputMode;

  public final TextInputLayout etInputModeInputLayout;

  public final TextInputEditText etNewPassword;

  public final TextInputLayout etNewPasswordInputLayout;

  /**
   * A nested binding rather than a view; the account association, progress tabs and web view
   * bindings use the same ProgressWheelBinding type for their progress_whell child.
   */
  public final ProgressWheelBinding progressWheel;

  public final AppCompatTextView tvTitle;

  private PasswordFormBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnCancel,
      @NonNull AppCompatButton btnSave, @NonNull TextInputEditText etConfirmPassword,
      @NonNull TextInputLayout etConfirmPasswordInputLayout,
      @NonNull TextInputEditText etInputMode,
      @NonNull TextInputLayout etInputModeInputLayout,
      @NonNull TextInputEditText etNewPassword,
      @NonNull TextInputLayout etNewPasswordInputLayout,
      @NonNull ProgressWheelBinding progressWheel, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.etConfirmPassword = etConfirmPassword;
    this.etConfirmPasswordInputLayout = etConfirmPasswordInputLayout;
    this.etInputMode = etInputMode;
    this.etInputModeInputLayout = etInputModeInputLayout;
    this.etNewPassword = etNewPassword;
    this.etNewPasswordInputLayout = etNewPasswordInputLayout;
    this.progressWheel = progressWheel;
    this.tvTitle = tvTitle;
  }

  /**
   * Each lookup first writes its ID to id. For example, if et_input_mode is missing, the first
   * four lookups succeed and the fifth returns null. The exception then names et_input_mode, even
   * if later views such as tv_title are also absent.
   */
  @NonNull
  public static PasswordFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      AppCompatButton btnSave = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_confirm_password;
      // A child with this ID of another type throws ClassCastException at the cast rather than the
      // missing-ID exception.
      TextInputEditText etConfirmPassword = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.et_confirm_password_input_layout;
      TextInputLayout etConfirmPasswordInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.et_input_mode;
      TextInputEditText etInputMode = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etInputMode == null) {
        break missingId;
      }

      id = R.id.et_input_mode_input_layout;
      TextInputLayout etInputModeInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (etInputModeInputLayout == null) {
        break missingId;
      }

      id = R.id.et_new_password;
      TextInputEditText etNewPassword = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.et_new_password_input_layout;
      TextInputLayout etNewPasswordInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (etNewPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.progress_whell;
      View progressWhell = ViewBindings.findChildViewById(rootView, id);
      if (progressWhell == null) {
        break missingId;
      }
      // Reached only when the progress_whell child exists; the nested bind receives that child,
      // not this form's root.
      ProgressWheelBinding binding_progressWheel = ProgressWheelBinding.bind(progressWhell);

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PasswordFormBinding((LinearLayout) rootView, btnCancel, btnSave, etConfirmPassword,
          etConfirmPasswordInputLayout, etInputMode, etInputModeInputLayout, etNewPassword,
          etNewPasswordInputLayout, binding_progressWheel, tvTitle);
    }
    // id here is the ID of the lookup that failed, since the break happens right after each null
    // check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  public LinearLayout getRoot() { return rootView; }
}
