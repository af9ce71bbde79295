/*
 * Collects the views of an account-creation form whose root is a ScrollView: five
 * TextInputEditText fields, five TextInputLayout containers, one create button and one included
 * progress layout. The static bind method performs twelve lookups under the root and passes the
 * results to the private constructor. Eleven views are stored as found, and the progress_whell
 * view is wrapped in a ProgressBinding first. A single missing id aborts the whole bind with a
 * NullPointerException naming that id, so no instance ever exists with a field left unset.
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

public final class FragmentCreatePersonalAccountBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnCreateAccount;

  /**
   * Each input layout and its edit text are fetched independently by their own ids. The code never
   * checks that etCnp actually sits inside cnpInputLayout, or likewise for the other pairs.
   */
  @NonNull
  public final TextInputLayout cnpInputLayout;

  @NonNull
  public final TextInputLayout confirmPasswordInputLayout;

  @NonNull
  public final TextInputEditText etCnp;

  @NonNull
  public final TextInputEditText etConfirmPassword;

  @NonNull
  public final TextInputEditText etFirstName;

  @NonNull
  public final TextInputEditText etLastName;

  @NonNull
  public final TextInputEditText etNewPassword;

  @NonNull
  public final TextInputLayout firstnameInputLayout;

  @NonNull
  public final TextInputLayout lastnameInputLayout;

  @NonNull
  public final TextInputLayout newPasswordInputLayout;

  /**
   * This field holds the binding made from the progress_whell view, not the view itself.
   */
  @NonNull
  public final ProgressBinding progressWheel;

  /**
   * Private, so instances come only from bind, which has already confirmed every argument was
   * found.
   */
  private FragmentCreatePersonalAccountBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton btnCreateAccount, @NonNull TextInputLayout cnpInputLayout,
      @NonNull TextInputLayout confirmPasswordInputLayout, @NonNull TextInputEditText etCnp,
      @NonNull TextInputEditText etConfirmPassword, @NonNull TextInputEditText etFirstName,
      @NonNull TextInputEditText etLastName, @NonNull TextInputEditText etNewPassword,
      @NonNull TextInputLayout firstnameInputLayout, @NonNull TextInputLayout lastnameInputLayout,
      @NonNull TextInputLayout newPasswordInputLayout, @NonNull ProgressBinding progressWheel) {
    this.rootView = rootView;
    this.btnCreateAccount = btnCreateAccount;
    this.cnpInputLayout = cnpInputLayout;
    this.confirmPasswordInputLayout = confirmPasswordInputLayout;
    this.etCnp = etCnp;
    this.etConfirmPassword = etConfirmPassword;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etNewPassword = etNewPassword;
    this.firstnameInputLayout = firstnameInputLayout;
    this.lastnameInputLayout = lastnameInputLayout;
    this.newPasswordInputLayout = newPasswordInputLayout;
    this.progressWheel = progressWheel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreatePersonalAccountBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of id name. When several views are missing, only the first
    // in this order is reported. For example, with et_cnp and et_last_name both absent, the
    // message names et_cnp.
    missingId: {
      id = R.id.btn_create_account;
      // The generic lookup casts on assignment, so a view under this id of another class throws
      // ClassCastException instead of reaching the null check.
      AppCompatButton btnCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateAccount == null) {
        break missingId;
      }

      id = R.id.cnp_input_layout;
      TextInputLayout cnpInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (cnpInputLayout == null) {
        break missingId;
      }

      id = R.id.confirm_password_input_layout;
      TextInputLayout confirmPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.et_cnp;
      TextInputEditText etCnp = ViewBindings.findChildViewById(rootView, id);
      if (etCnp == null) {
        break missingId;
      }

      id = R.id.et_confirm_password;
      TextInputEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.et_first_name;
      TextInputEditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.et_last_name;
      TextInputEditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.et_new_password;
      TextInputEditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.firstname_input_layout;
      TextInputLayout firstnameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstnameInputLayout == null) {
        break missingId;
      }

      id = R.id.lastname_input_layout;
      TextInputLayout lastnameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastnameInputLayout == null) {
        break missingId;
      }

      id = R.id.new_password_input_layout;
      TextInputLayout newPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordInputLayout == null) {
        break missingId;
      }

      // This is the only included layout in this form, so it is the only lookup whose result is
      // passed through another binding's bind before construction.
      id = R.id.progress_whell;
      View progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }
      ProgressBinding binding_progressWheel = ProgressBinding.bind(progressWheel);

      // The cast requires the inflated root to be a ScrollView. A different root class fails here
      // with ClassCastException, after all twelve lookups have passed.
      return new FragmentCreatePersonalAccountBinding((ScrollView) rootView, btnCreateAccount, cnpInputLayout,
          confirmPasswordInputLayout, etCnp, etConfirmPassword, etFirstName, etLastName,
          etNewPassword, firstnameInputLayout, lastnameInputLayout, newPasswordInputLayout,
          binding_progressWheel);
    }
    // The same shared error path serves every lookup. The name shown comes from whichever id was
    // assigned last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
