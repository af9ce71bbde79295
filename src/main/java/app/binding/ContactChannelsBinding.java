/*
 * Binds a contact-channel row under a LinearLayout root. bind finds two checkboxes and a
 * phone-number text view by id, and the private constructor stores them in public final fields. A
 * missing child stops the lookup and throws a NullPointerException naming its id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.ppcenergy.myppc.R;

public final class ContactChannelsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppCompatCheckBox allEmailCheckbox;

  public final AppCompatCheckBox allSmsCheckbox;

  public final AppCompatTextView phoneNumberText;

  private ContactChannelsBinding(LinearLayout rootView, AppCompatCheckBox allEmailCheckbox,
      AppCompatCheckBox allSmsCheckbox, AppCompatTextView phoneNumberText) {
    this.rootView = rootView;
    this.allEmailCheckbox = allEmailCheckbox;
    this.allSmsCheckbox = allSmsCheckbox;
    this.phoneNumberText = phoneNumberText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactChannelsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the exception can name the missing one.
    int id;
    // Lookup order only affects which id is reported: if both checkboxes are missing, the message
    // names all_email_checkbox because it is checked first.
    missingId: {
      id = R.id.all_email_checkbox;
      AppCompatCheckBox allEmailCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (allEmailCheckbox == null) {
        break missingId;
      }

      id = R.id.all_sms_checkbox;
      AppCompatCheckBox allSmsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (allSmsCheckbox == null) {
        break missingId;
      }

      // The layout id tv_phone_number and the field name phoneNumberText differ, so renaming one
      // does not rename the other.
      id = R.id.tv_phone_number;
      AppCompatTextView phoneNumberText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberText == null) {
        break missingId;
      }

      // The cast throws ClassCastException for any root that is not a LinearLayout.
      return new ContactChannelsBinding((LinearLayout) rootView, allEmailCheckbox, allSmsCheckbox,
          phoneNumberText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
