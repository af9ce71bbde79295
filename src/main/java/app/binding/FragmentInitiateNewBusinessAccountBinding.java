/*
 * Binds a LinearLayout-rooted form with email and phone inputs, two consent check boxes with
 * separate message texts and containers, an initiate button and an included progress layout. bind
 * looks up twelve children by resource ID in field order and wraps the progress include in a
 * ProgressBinding. It passes the results to the private constructor, and callers then use the
 * public final fields and getRoot. The first missing child stops binding with a
 * NullPointerException naming its ID.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ro.ppcenergy.myppc.R;

public final class FragmentInitiateNewBusinessAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnInitiate;

  @NonNull
  public final AppCompatCheckBox checkboxGdpr;

  /**
   * The check box and its message text are separate views with separate IDs, so the message is not
   * the check box's own label text.
   */
  @NonNull
  public final AppCompatTextView checkboxGdprMessage;

  @NonNull
  public final AppCompatCheckBox checkboxTermsAndConditions;

  @NonNull
  public final AppCompatTextView checkboxTermsAndConditionsMessage;

  @NonNull
  public final TextInputEditText etEmail;

  /**
   * The edit text and its TextInputLayout are looked up independently, and each one must be
   * present for bind to succeed.
   */
  @NonNull
  public final TextInputLayout etEmailInputLayout;

  @NonNull
  public final TextInputEditText etPhoneNumber;

  @NonNull
  public final TextInputLayout etPhoneNumberInputLayout;

  /**
   * The container is its own required lookup, separate from checkboxGdpr and checkboxGdprMessage.
   */
  @NonNull
  public final LinearLayout layGdpr;

  @NonNull
  public final LinearLayout layTermsAndConditions;

  /**
   * Wraps the view with ID progress_whell, which is the same ID the other bindings in this package
   * use for their progress field.
   */
  @NonNull
  public final ProgressBinding progressWheel;

  /**
   * Private, so instances come only from bind, which passes a non-null argument for every
   * parameter.
   */
  private FragmentInitiateNewBusinessAccountBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnInitiate, @NonNull AppCompatCheckBox checkboxGdpr,
      @NonNull AppCompatTextView checkboxGdprMessage,
      @NonNull AppCompatCheckBox checkboxTermsAndConditions,
      @NonNull AppCompatTextView checkboxTermsAndConditionsMessage,
      @NonNull TextInputEditText etEmail, @NonNull TextInputLayout etEmailInputLayout,
      @NonNull TextInputEditText etPhoneNumber, @NonNull TextInputLayout etPhoneNumberInputLayout,
      @NonNull LinearLayout layGdpr, @NonNull LinearLayout layTermsAndConditions,
      @NonNull ProgressBinding progressWheel) {
    this.rootView = rootView;
    this.btnInitiate = btnInitiate;
    this.checkboxGdpr = checkboxGdpr;
    this.checkboxGdprMessage = checkboxGdprMessage;
    this.checkboxTermsAndConditions = checkboxTermsAndConditions;
    this.checkboxTermsAndConditionsMessage = checkboxTermsAndConditionsMessage;
    this.etEmail = etEmail;
    this.etEmailInputLayout = etEmailInputLayout;
    this.etPhoneNumber = etPhoneNumber;
    this.etPhoneNumberInputLayout = etPhoneNumberInputLayout;
    this.layGdpr = layGdpr;
    this.layTermsAndConditions = layTermsAndConditions;
    this.progressWheel = progressWheel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Checks run in field order, so with several children missing the message names the earliest
   * one: btn_initiate before checkbox_gdpr, down to progress_whell.
   */
  @NonNull
  public static FragmentInitiateNewBusinessAccountBinding bind(@NonNull View rootView) {
    // Each lookup first stores its ID here, so after a break the failing ID is still available for
    // the error message.
    int id;
    missingId: {
      id = R.id.btn_initiate;
      AppCompatButton btnInitiate = ViewBindings.findChildViewById(rootView, id);
      if (btnInitiate == null) {
        break missingId;
      }

      id = R.id.checkbox_gdpr;
      AppCompatCheckBox checkboxGdpr = ViewBindings.findChildViewById(rootView, id);
      if (checkboxGdpr == null) {
        break missingId;
      }

      id = R.id.checkbox_gdpr_message;
      AppCompatTextView checkboxGdprMessage = ViewBindings.findChildViewById(rootView, id);
      if (checkboxGdprMessage == null) {
        break missingId;
      }

      id = R.id.checkbox_terms_and_conditions;
      AppCompatCheckBox checkboxTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (checkboxTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.checkbox_terms_and_conditions_message;
      AppCompatTextView checkboxTermsAndConditionsMessage = ViewBindings.findChildViewById(rootView, id);
      if (checkboxTermsAndConditionsMessage == null) {
        break missingId;
      }

      id = R.id.et_email;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_email_input_layout;
      TextInputLayout etEmailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (etEmailInputLayout == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      TextInputEditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.et_phone_number_input_layout;
      TextInputLayout etPhoneNumberInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumberInputLayout == null) {
        break missingId;
      }

      id = R.id.lay_gdpr;
      LinearLayout layGdpr = ViewBindings.findChildViewById(rootView, id);
      if (layGdpr == null) {
        break missingId;
      }

      id = R.id.lay_terms_and_conditions;
      LinearLayout layTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (layTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.progress_whell;
      View progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }
      // The progress include is found as a plain view and then wrapped, and this is the last
      // lookup before construction.
      ProgressBinding binding_progressWheel = ProgressBinding.bind(progressWheel);

      // Reached only when all twelve lookups succeed. The cast requires a LinearLayout root, and
      // any other root type fails with ClassCastException.
      return new FragmentInitiateNewBusinessAccountBinding((LinearLayout) rootView, btnInitiate, checkboxGdpr, checkboxGdprMessage,
          checkboxTermsAndConditions, checkboxTermsAndConditionsMessage, etEmail, etEmailInputLayout,
          etPhoneNumber, etPhoneNumberInputLayout, layGdpr, layTermsAndConditions,
          binding_progressWheel);
    }
    // Reached only through a break. The numeric ID is turned into its package:type/entry resource
    // name, and getResourceName throws Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
