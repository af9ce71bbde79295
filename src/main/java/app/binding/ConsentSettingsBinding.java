/*
 * Binds a ScrollView-rooted layout to typed references through thirty lookups: checkboxes, text
 * views, editable inputs with TextInputLayout wrappers, a FlowLayout and a LinearLayout of contact
 * options, a save button and a nested progress binding. bind looks each view up below the root in
 * the same order as the fields are declared. It stops at the first id it cannot find and reports
 * that id in a NullPointerException. Only a complete set reaches the private constructor, so each
 * public final field is non-null for the life of the instance, and the root is returned through
 * getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lankton.flowlayout.FlowLayout;

import com.google.android.material.textfield.TextInputLayout;

import ro.ppcenergy.myppc.R;

public final class ConsentSettingsBinding implements ViewBinding {
  /**
   * Typed as ScrollView, matching the cast made at the end of bind.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The three agreement checkboxes are separate fields from the three no-agreement checkboxes
   * further down; bind finds each under its own id, and nothing in this class links a pair.
   */
  @NonNull
  public final AppCompatCheckBox agreementEnelCheckbox;

  @NonNull
  public final AppCompatCheckBox agreementEnelPartnersCheckbox;

  @NonNull
  public final AppCompatCheckBox agreementProfileCheckbox;

  /**
   * Bound like any other checkbox; this class sets no listeners, so any relation between it and
   * the individual checkboxes is left to callers.
   */
  @NonNull
  public final AppCompatCheckBox allCheckbox;

  @NonNull
  public final AppCompatButton btnSave;

  /**
   * Exposed with the library type FlowLayout, so callers can use that class directly without
   * casting.
   */
  @NonNull
  public final FlowLayout contactCheckboxes;

  /**
   * A second container of contact options, typed as LinearLayout rather than FlowLayout, with its
   * own id and its own message text view.
   */
  @NonNull
  public final LinearLayout contactCheckboxes2;

  @NonNull
  public final AppCompatTextView contactCheckboxesMessage;

  @NonNull
  public final AppCompatTextView contactCheckboxesMessage2;

  @NonNull
  public final AppCompatCheckBox emailCheckbox;

  /**
   * Bound under ids that mirror the agreement ids with a no_ prefix; both sets are required, so a
   * layout lacking either one fails bind.
   */
  @NonNull
  public final AppCompatCheckBox noAgreementEnelCheckbox;

  @NonNull
  public final AppCompatCheckBox noAgreementEnelPartnersCheckbox;

  @NonNull
  public final AppCompatTextView noAgreementEnelPartnersTextView;

  @NonNull
  public final AppCompatTextView noAgreementEnelTextView;

  @NonNull
  public final AppCompatCheckBox noAgreementProfileCheckbox;

  @NonNull
  public final AppCompatTextView noAgreementProfileTextView;

  /**
   * The other-email, other-phone and other-SMS options each come as three fields: a checkbox, an
   * AppCompatEditText and a TextInputLayout. Their inputs are typed as AppCompatEditText, not
   * TextInputEditText.
   */
  @NonNull
  public final AppCompatCheckBox otherEmailCheckbox;

  @NonNull
  public final AppCompatEditText otherEmailInput;

  @NonNull
  public final TextInputLayout otherEmailInputLayout;

  @NonNull
  public final AppCompatCheckBox otherPhoneCheckbox;

  @NonNull
  public final AppCompatEditText otherPhoneInput;

  @NonNull
  public final TextInputLayout otherPhoneInputLayout;

  @NonNull
  public final AppCompatCheckBox otherSmsCheckbox;

  @NonNull
  public final AppCompatEditText otherSmsInput;

  @NonNull
  public final TextInputLayout otherSmsInputLayout;

  @NonNull
  public final AppCompatCheckBox phoneCheckbox;

  @NonNull
  public final AppCompatCheckBox postCheckbox;

  /**
   * Wraps the overlay view that bind finds under its own overlay id.
   */
  @NonNull
  public final ProgressBinding progressOverlay;

  @NonNull
  public final AppCompatCheckBox smsCheckbox;

  @NonNull
  public final AppCompatTextView tvGdprInfo;

  /**
   * Private and called only from bind. Parameter order matches field order, so a new view has to
   * be added at the same place in the fields, the parameters, the assignments and the call in
   * bind.
   */
  private ConsentSettingsBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatCheckBox agreementEnelCheckbox,
      @NonNull AppCompatCheckBox agreementEnelPartnersCheckbox,
      @NonNull AppCompatCheckBox agreementProfileCheckbox,
      @NonNull AppCompatCheckBox allCheckbox, @NonNull AppCompatButton btnSave,
      @NonNull FlowLayout contactCheckboxes, @NonNull LinearLayout contactCheckboxes2,
      @NonNull AppCompatTextView contactCheckboxesMessage,
      @NonNull AppCompatTextView contactCheckboxesMessage2,
      @NonNull AppCompatCheckBox emailCheckbox,
      @NonNull AppCompatCheckBox noAgreementEnelCheckbox,
      @NonNull AppCompatCheckBox noAgreementEnelPartnersCheckbox,
      @NonNull AppCompatTextView noAgreementEnelPartnersTextView,
      @NonNull AppCompatTextView noAgreementEnelTextView,
      @NonNull AppCompatCheckBox noAgreementProfileCheckbox,
      @NonNull AppCompatTextView noAgreementProfileTextView,
      @NonNull AppCompatCheckBox otherEmailCheckbox, @NonNull AppCompatEditText otherEmailInput,
      @NonNull TextInputLayout otherEmailInputLayout,
      @NonNull AppCompatCheckBox otherPhoneCheckbox, @NonNull AppCompatEditText otherPhoneInput,
      @NonNull TextInputLayout otherPhoneInputLayout, @NonNull AppCompatCheckBox otherSmsCheckbox,
      @NonNull AppCompatEditText otherSmsInput, @NonNull TextInputLayout otherSmsInputLayout,
      @NonNull AppCompatCheckBox phoneCheckbox, @NonNull AppCompatCheckBox postCheckbox,
      @NonNull ProgressBinding progressOverlay, @NonNull AppCompatCheckBox smsCheckbox,
      @NonNull AppCompatTextView tvGdprInfo) {
    this.rootView = rootView;
    this.agreementEnelCheckbox = agreementEnelCheckbox;
    this.agreementEnelPartnersCheckbox = agreementEnelPartnersCheckbox;
    this.agreementProfileCheckbox = agreementProfileCheckbox;
    this.allCheckbox = allCheckbox;
    this.btnSave = btnSave;
    this.contactCheckboxes = contactCheckboxes;
    this.contactCheckboxes2 = contactCheckboxes2;
    this.contactCheckboxesMessage = contactCheckboxesMessage;
    this.contactCheckboxesMessage2 = contactCheckboxesMessage2;
    this.emailCheckbox = emailCheckbox;
    this.noAgreementEnelCheckbox = noAgreementEnelCheckbox;
    this.noAgreementEnelPartnersCheckbox = noAgreementEnelPartnersCheckbox;
    this.noAgreementEnelPartnersTextView = noAgreementEnelPartnersTextView;
    this.noAgreementEnelTextView = noAgreementEnelTextView;
    this.noAgreementProfileCheckbox = noAgreementProfileCheckbox;
    this.noAgreementProfileTextView = noAgreementProfileTextView;
    this.otherEmailCheckbox = otherEmailCheckbox;
    this.otherEmailInput = otherEmailInput;
    this.otherEmailInputLayout = otherEmailInputLayout;
    this.otherPhoneCheckbox = otherPhoneCheckbox;
    this.otherPhoneInput = otherPhoneInput;
    this.otherPhoneInputLayout = otherPhoneInputLayout;
    this.otherSmsCheckbox = otherSmsCheckbox;
    this.otherSmsInput = otherSmsInput;
    this.otherSmsInputLayout = otherSmsInputLayout;
    this.phoneCheckbox = phoneCheckbox;
    this.postCheckbox = postCheckbox;
    this.progressOverlay = progressOverlay;
    this.smsCheckbox = smsCheckbox;
    this.tvGdprInfo = tvGdprInfo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsentSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: a failed null check breaks to the code after it, skipping the return, and id
    // keeps the value of that lookup. Example: with the first four checkboxes found but btn_save
    // absent, id is R.id.btn_save and the twenty-five lookups after it are skipped.
    missingId: {
      id = R.id.agreement_enel_checkbox;
      AppCompatCheckBox agreementEnelCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (agreementEnelCheckbox == null) {
        break missingId;
      }

      id = R.id.agreement_enel_partners_checkbox;
      AppCompatCheckBox agreementEnelPartnersCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (agreementEnelPartnersCheckbox == null) {
        break missingId;
      }

      id = R.id.agreement_profile_checkbox;
      AppCompatCheckBox agreementProfileCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (agreementProfileCheckbox == null) {
        break missingId;
      }

      id = R.id.all_checkbox;
      AppCompatCheckBox allCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (allCheckbox == null) {
        break missingId;
      }

      id = R.id.btn_save;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // The generic lookup takes its type from the assignment target, so a view of another class
      // under this id fails here with ClassCastException, not with the missing-view message.
      id = R.id.contact_checkboxes;
      FlowLayout contactCheckboxes = ViewBindings.findChildViewById(rootView, id);
      if (contactCheckboxes == null) {
        break missingId;
      }

      id = R.id.contact_checkboxes_2;
      LinearLayout contactCheckboxes2 = ViewBindings.findChildViewById(rootView, id);
      if (contactCheckboxes2 == null) {
        break missingId;
      }

      id = R.id.contact_checkboxes_message;
      AppCompatTextView contactCheckboxesMessage = ViewBindings.findChildViewById(rootView, id);
      if (contactCheckboxesMessage == null) {
        break missingId;
      }

      id = R.id.contact_checkboxes_message_2;
      AppCompatTextView contactCheckboxesMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (contactCheckboxesMessage2 == null) {
        break missingId;
      }

      id = R.id.email_checkbox;
      AppCompatCheckBox emailCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (emailCheckbox == null) {
        break missingId;
      }

      id = R.id.no_agreement_enel_checkbox;
      AppCompatCheckBox noAgreementEnelCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (noAgreementEnelCheckbox == null) {
        break missingId;
      }

      id = R.id.no_agreement_enel_partners_checkbox;
      AppCompatCheckBox noAgreementEnelPartnersCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (noAgreementEnelPartnersCheckbox == null) {
        break missingId;
      }

      id = R.id.no_agreement_enel_partners_text_view;
      AppCompatTextView noAgreementEnelPartnersTextView = ViewBindings.findChildViewById(rootView, id);
      if (noAgreementEnelPartnersTextView == null) {
        break missingId;
      }

      id = R.id.no_agreement_enel_text_view;
      AppCompatTextView noAgreementEnelTextView = ViewBindings.findChildViewById(rootView, id);
      if (noAgreementEnelTextView == null) {
        break missingId;
      }

      id = R.id.no_agreement_profile_checkbox;
      AppCompatCheckBox noAgreementProfileCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (noAgreementProfileCheckbox == null) {
        break missingId;
      }

      id = R.id.no_agreement_profile_text_view;
      AppCompatTextView noAgreementProfileTextView = ViewBindings.findChildViewById(rootView, id);
      if (noAgreementProfileTextView == null) {
        break missingId;
      }

      // Each other-option group is looked up as checkbox, input, then layout, so the first absent
      // part of a group is the one named in the exception.
      id = R.id.other_email_checkbox;
      AppCompatCheckBox otherEmailCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (otherEmailCheckbox == null) {
        break missingId;
      }

      id = R.id.other_email_input;
      AppCompatEditText otherEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (otherEmailInput == null) {
        break missingId;
      }

      id = R.id.other_email_input_layout;
      TextInputLayout otherEmailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherEmailInputLayout == null) {
        break missingId;
      }

      id = R.id.other_phone_checkbox;
      AppCompatCheckBox otherPhoneCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (otherPhoneCheckbox == null) {
        break missingId;
      }

      id = R.id.other_phone_input;
      AppCompatEditText otherPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (otherPhoneInput == null) {
        break missingId;
      }

      id = R.id.other_phone_input_layout;
      TextInputLayout otherPhoneInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherPhoneInputLayout == null) {
        break missingId;
      }

      id = R.id.other_sms_checkbox;
      AppCompatCheckBox otherSmsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (otherSmsCheckbox == null) {
        break missingId;
      }

      id = R.id.other_sms_input;
      AppCompatEditText otherSmsInput = ViewBindings.findChildViewById(rootView, id);
      if (otherSmsInput == null) {
        break missingId;
      }

      id = R.id.other_sms_input_layout;
      TextInputLayout otherSmsInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherSmsInputLayout == null) {
        break missingId;
      }

      // The phone, post and sms checkboxes come after the other-option groups in lookup order,
      // which follows field declaration order.
      id = R.id.phone_checkbox;
      AppCompatCheckBox phoneCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (phoneCheckbox == null) {
        break missingId;
      }

      id = R.id.post_checkbox;
      AppCompatCheckBox postCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (postCheckbox == null) {
        break missingId;
      }

      // The overlay id here is progress_whell_save_settings, unlike the progress_whell used by
      // ChangeContactBinding, ChangePasswordBinding and CreateAccountBinding, so renaming either
      // id in a layout means changing the matching binding.
      id = R.id.progress_whell_save_settings;
      View progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }
      // Wrapping happens right after the null check, before the last two lookups; if a later
      // lookup fails, this binding is discarded along with the other locals.
      ProgressBinding progressBinding = ProgressBinding.bind(progressOverlay);

      id = R.id.sms_checkbox;
      AppCompatCheckBox smsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (smsCheckbox == null) {
        break missingId;
      }

      id = R.id.tv_gdpr_info;
      AppCompatTextView tvGdprInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvGdprInfo == null) {
        break missingId;
      }

      // The ScrollView cast comes only after all thirty lookups succeed. The arguments must stay
      // in constructor parameter order, where many neighbours share the AppCompatCheckBox type and
      // a swap would still compile.
      return new ConsentSettingsBinding((ScrollView) rootView, agreementEnelCheckbox,
          agreementEnelPartnersCheckbox, agreementProfileCheckbox, allCheckbox, btnSave,
          contactCheckboxes, contactCheckboxes2, contactCheckboxesMessage,
          contactCheckboxesMessage2, emailCheckbox, noAgreementEnelCheckbox,
          noAgreementEnelPartnersCheckbox, noAgreementEnelPartnersTextView,
          noAgreementEnelTextView, noAgreementProfileCheckbox, noAgreementProfileTextView,
          otherEmailCheckbox, otherEmailInput, otherEmailInputLayout, otherPhoneCheckbox,
          otherPhoneInput, otherPhoneInputLayout, otherSmsCheckbox, otherSmsInput,
          otherSmsInputLayout, phoneCheckbox, postCheckbox, progressBinding, smsCheckbox,
          tvGdprInfo);
    }
    // getResourceName maps the stored id to its package:type/entry name, so the message shows one
    // ending in id/btn_save rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
