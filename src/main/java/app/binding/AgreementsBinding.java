/*
 * Binds a scrolling agreements form. bind looks up thirteen child views by resource id under a
 * ScrollView root and passes them to the private constructor, which stores each one in a public
 * final field for callers to read. bind is the only way to get an instance, so every field of a
 * returned binding is non-null. The lookups run in a fixed order and stop at the first missing
 * view, which ends in a NullPointerException naming that id.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.ppcenergy.myppc.R;

public final class AgreementsBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to ScrollView; getRoot returns it.
   */
  private final ScrollView rootView;

  public final AppCompatCheckBox agreementEnelCheckbox;

  public final AppCompatCheckBox agreementEnelPartnersCheckbox;

  public final AppCompatCheckBox agreementProfileCheckbox;

  public final AppCompatCheckBox emailCheckbox;

  public final AppCompatCheckBox otherEmailCheckbox;

  /**
   * The three other*Input fields are typed AppCompatTextView rather than an edit field, so callers
   * reading them get a text view.
   */
  public final AppCompatTextView otherEmailInput;

  public final AppCompatCheckBox otherPhoneCheckbox;

  public final AppCompatTextView otherPhoneInput;

  public final AppCompatCheckBox otherSmsCheckbox;

  public final AppCompatTextView otherSmsInput;

  public final AppCompatCheckBox phoneCheckbox;

  public final AppCompatCheckBox postCheckbox;

  public final AppCompatCheckBox smsCheckbox;

  /**
   * Parameters arrive in the same order bind looks the views up. The first two parameter names
   * differ from the field names they fill, so it is argument order, not naming, that decides which
   * view lands in which field.
   */
  private AgreementsBinding(ScrollView rootView, AppCompatCheckBox agreementProviderCheckbox,
      AppCompatCheckBox agreementPartnersCheckbox,
      AppCompatCheckBox agreementProfileCheckbox, AppCompatCheckBox emailCheckbox,
      AppCompatCheckBox otherEmailCheckbox, AppCompatTextView otherEmailInput,
      AppCompatCheckBox otherPhoneCheckbox, AppCompatTextView otherPhoneInput,
      AppCompatCheckBox otherSmsCheckbox, AppCompatTextView otherSmsInput,
      AppCompatCheckBox phoneCheckbox, AppCompatCheckBox postCheckbox,
      AppCompatCheckBox smsCheckbox) {
    this.rootView = rootView;
    this.agreementEnelCheckbox = agreementProviderCheckbox;
    this.agreementEnelPartnersCheckbox = agreementPartnersCheckbox;
    this.agreementProfileCheckbox = agreementProfileCheckbox;
    this.emailCheckbox = emailCheckbox;
    this.otherEmailCheckbox = otherEmailCheckbox;
    this.otherEmailInput = otherEmailInput;
    this.otherPhoneCheckbox = otherPhoneCheckbox;
    this.otherPhoneInput = otherPhoneInput;
    this.otherSmsCheckbox = otherSmsCheckbox;
    this.otherSmsInput = otherSmsInput;
    this.phoneCheckbox = phoneCheckbox;
    this.postCheckbox = postCheckbox;
    this.smsCheckbox = smsCheckbox;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same object bind received, still attached to whatever hierarchy the caller
    // inflated.
    return rootView;
  }

  @NonNull
  public static AgreementsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the exception can name the missing one.
    int id;
    // Each break missingId skips the return and falls through to the throw below, with id still
    // holding the lookup that failed. For example, if the email checkbox is absent, id equals
    // R.id.email_checkbox at the break and the message names that resource.
    missingId: {
      id = R.id.agreement_enel_checkbox;
      // findChildViewById searches only the children of rootView and returns null when none has
      // the id. The result is cast to the declared variable type, so a view of the wrong class
      // throws ClassCastException instead of the missing-view exception.
      AppCompatCheckBox agreementProviderCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (agreementProviderCheckbox == null) {
        break missingId;
      }

      id = R.id.agreement_enel_partners_checkbox;
      AppCompatCheckBox agreementPartnersCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (agreementPartnersCheckbox == null) {
        break missingId;
      }

      id = R.id.agreement_profile_checkbox;
      AppCompatCheckBox agreementProfileCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (agreementProfileCheckbox == null) {
        break missingId;
      }

      id = R.id.email_checkbox;
      AppCompatCheckBox emailCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (emailCheckbox == null) {
        break missingId;
      }

      id = R.id.other_email_checkbox;
      AppCompatCheckBox otherEmailCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (otherEmailCheckbox == null) {
        break missingId;
      }

      id = R.id.other_email_input;
      AppCompatTextView otherEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (otherEmailInput == null) {
        break missingId;
      }

      id = R.id.other_phone_checkbox;
      AppCompatCheckBox otherPhoneCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (otherPhoneCheckbox == null) {
        break missingId;
      }

      id = R.id.other_phone_input;
      AppCompatTextView otherPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (otherPhoneInput == null) {
        break missingId;
      }

      id = R.id.other_sms_checkbox;
      AppCompatCheckBox otherSmsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (otherSmsCheckbox == null) {
        break missingId;
      }

      id = R.id.other_sms_input;
      AppCompatTextView otherSmsInput = ViewBindings.findChildViewById(rootView, id);
      if (otherSmsInput == null) {
        break missingId;
      }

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

      id = R.id.sms_checkbox;
      AppCompatCheckBox smsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (smsCheckbox == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView. That check runs only
      // after all thirteen children have been found.
      return new AgreementsBinding((ScrollView) rootView, agreementProviderCheckbox,
          agreementPartnersCheckbox, agreementProfileCheckbox, emailCheckbox,
          otherEmailCheckbox, otherEmailInput, otherPhoneCheckbox, otherPhoneInput,
          otherSmsCheckbox, otherSmsInput, phoneCheckbox, postCheckbox, smsCheckbox);
    }
    // getResourceName gives the full package:type/entry name of the id and throws
    // Resources.NotFoundException if these resources do not know it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
