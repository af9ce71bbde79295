/*
 * Binds a ScrollView-rooted form to typed references: a create button, five TextInputEditText
 * fields each with a TextInputLayout, and a nested progress binding. bind checks each id below the
 * root in field order and reports the first missing one through a NullPointerException. Otherwise
 * it passes everything to the private constructor, and callers then read the public final fields
 * and getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ro.ppcenergy.myppc.R;

public final class CreateAccountBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnCreateAccount;

  /**
   * Field names follow the ids: the two password layouts are confirmPasswordInputLayout and
   * newPasswordInputLayout, while the other three layouts keep the et prefix, such as
   * etCuiInputLayout.
   */
  @NonNull
  public final TextInputLayout confirmPasswordInputLayout;

  @NonNull
  public final TextInputEditText etConfirmPassword;

  /**
   * Paired with etCuiInputLayout by name only; this class does not link an edit text to its
   * layout.
   */
  @NonNull
  public final TextInputEditText etCui;

  @NonNull
  public final TextInputLayout etCuiInputLayout;

  @NonNull
  public final TextInputEditText etFirstName;

  @NonNull
  public final TextInputLayout etFirstNameInputLayout;

  @NonNull
  public final TextInputEditText etLastName;

  @NonNull
  public final TextInputLayout etLastNameInputLayout;

  @NonNull
  public final TextInputEditText etNewPassword;

  @NonNull
  public final TextInputLayout newPasswordInputLayout;

  /**
   * Wraps the overlay view that bind finds under progress_whell.
   */
  @NonNull
  public final ProgressBinding progressOverlay;

  /**
   * Private, and bind is its only caller, so no field can be null. Adjacent edit-text parameters
   * share one type, so swapping two of them, such as etConfirmPassword and etCui, would still
   * compile.
   */
  private CreateAccountBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton btnCreateAccount,
      @NonNull TextInputLayout confirmPasswordInputLayout,
      @NonNull TextInputEditText etConfirmPassword, @NonNull TextInputEditText etCui,
      @NonNull TextInputLayout etCuiInputLayout, @NonNull TextInputEditText etFirstName,
      @NonNull TextInputLayout etFirstNameInputLayout, @NonNull TextInputEditText etLastName,
      @NonNull TextInputLayout etLastNameInputLayout, @NonNull TextInputEditText etNewPassword,
      @NonNull TextInputLayout newPasswordInputLayout, @NonNull ProgressBinding progressOverlay) {
    this.rootView = rootView;
    this.btnCreateAccount = btnCreateAccount;
    this.confirmPasswordInputLayout = confirmPasswordInputLayout;
    this.etConfirmPassword = etConfirmPassword;
    this.etCui = etCui;
    this.etCuiInputLayout = etCuiInputLayout;
    this.etFirstName = etFirstName;
    this.etFirstNameInputLayout = etFirstNameInputLayout;
    this.etLastName = etLastName;
    this.etLastNameInputLayout = etLastNameInputLayout;
    this.etNewPassword = etNewPassword;
    this.newPasswordInputLayout = newPasswordInputLayout;
    this.progressOverlay = progressOverlay;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: a failed null check jumps past the return to the code after the block, where
    // id still holds the failing lookup. With btn_create_account and confirm_password_input_layout
    // found but et_confirm_password absent, id is R.id.et_confirm_password and the nine later
    // lookups never run.
    missingId: {
      id = R.id.btn_create_account;
      AppCompatButton btnCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateAccount == null) {
        break missingId;
      }

      id = R.id.confirm_password_input_layout;
      TextInputLayout confirmPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.et_confirm_password;
      TextInputEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.et_cui;
      TextInputEditText etCui = ViewBindings.findChildViewById(rootView, id);
      if (etCui == null) {
        break missingId;
      }

      id = R.id.et_cui_input_layout;
      TextInputLayout etCuiInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (etCuiInputLayout == null) {
        break missingId;
      }

      id = R.id.et_first_name;
      TextInputEditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.et_first_name_input_layout;
      TextInputLayout etFirstNameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (etFirstNameInputLayout == null) {
        break missingId;
      }

      id = R.id.et_last_name;
      TextInputEditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.et_last_name_input_layout;
      TextInputLayout etLastNameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (etLastNameInputLayout == null) {
        break missingId;
      }

      id = R.id.et_new_password;
      TextInputEditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.new_password_input_layout;
      TextInputLayout newPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordInputLayout == null) {
        break missingId;
      }

      // The overlay is the last lookup, so ProgressBinding.bind runs only when all eleven other
      // views have been found.
      id = R.id.progress_whell;
      View progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }
      ProgressBinding progressBinding = ProgressBinding.bind(progressOverlay);

      // The ScrollView cast is not checked before this point, so a root of another class throws
      // ClassCastException even though every child lookup succeeded.
      return new CreateAccountBinding((ScrollView) rootView, btnCreateAccount,
          confirmPasswordInputLayout, etConfirmPassword, etCui, etCuiInputLayout, etFirstName,
          etFirstNameInputLayout, etLastName, etLastNameInputLayout, etNewPassword,
          newPasswordInputLayout, progressBinding);
    }
    // Converts the remembered id into its resource name, such as one ending in id/et_cui, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
