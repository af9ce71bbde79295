/*
 * Binds a LinearLayout-rooted password form to typed references. bind looks up two buttons, two
 * TextInputEditText fields with their TextInputLayout wrappers, the progress overlay and a title
 * text view, then passes them with the root to the private constructor. Lookups run in field order
 * and stop at the first id that is absent, which is reported in a NullPointerException. After a
 * successful bind, the instance only hands out what it stored, through public final fields and
 * getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ro.ppcenergy.myppc.R;

public final class ChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnSave;

  /**
   * The edit text and its TextInputLayout are found under separate ids and kept as separate
   * fields, so the wrapper is reached through etNewPasswordInputLayout, not through this field.
   */
  @NonNull
  public final TextInputEditText etNewPassword;

  @NonNull
  public final TextInputLayout etNewPasswordInputLayout;

  @NonNull
  public final TextInputEditText etVerifyPassword;

  @NonNull
  public final TextInputLayout etVerifyPasswordInputLayout;

  @NonNull
  public final ProgressBinding progressOverlay;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ChangePasswordBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnCancel,
      @NonNull AppCompatButton btnSave, @NonNull TextInputEditText etNewPassword,
      @NonNull TextInputLayout etNewPasswordInputLayout,
      @NonNull TextInputEditText etVerifyPassword,
      @NonNull TextInputLayout etVerifyPasswordInputLayout, @NonNull ProgressBinding progressOverlay,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.etNewPassword = etNewPassword;
    this.etNewPasswordInputLayout = etNewPasswordInputLayout;
    this.etVerifyPassword = etVerifyPassword;
    this.etVerifyPasswordInputLayout = etVerifyPasswordInputLayout;
    this.progressOverlay = progressOverlay;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this block, skipping the return; the code after the block
    // then reads id, which still names the lookup that failed. For example, it holds
    // R.id.et_verify_password when every earlier lookup succeeded but that one did not.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_new_password;
      TextInputEditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.et_new_password_input_layout;
      TextInputLayout etNewPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (etNewPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.et_verify_password;
      TextInputEditText etVerifyPassword = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyPassword == null) {
        break missingId;
      }

      id = R.id.et_verify_password_input_layout;
      TextInputLayout etVerifyPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.progress_whell;
      View progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }
      // The overlay view is wrapped only after it passed its null check, and before tv_title is
      // looked up.
      ProgressBinding progressBinding = ProgressBinding.bind(progressOverlay);

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a prior check, so a root of another class throws
      // ClassCastException here even though every child lookup succeeded.
      return new ChangePasswordBinding((LinearLayout) rootView, btnCancel, btnSave, etNewPassword,
          etNewPasswordInputLayout, etVerifyPassword, etVerifyPasswordInputLayout, progressBinding,
          tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
