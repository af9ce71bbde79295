/*
 * Holds typed references to the required views of a FrameLayout-rooted account association screen,
 * so callers reach the text fields, account list, radio choices, save button and nested progress
 * wheel without repeated lookups. The static bind method is the only way to build an instance. It
 * looks up each child ID in a fixed order, casts each result to its expected widget type, wraps
 * the progress wheel child in its own binding, and passes everything to the private constructor.
 * If any ID is absent, bind stops at that ID and throws with its resource name, so a caller gets
 * either a fully populated binding or an exception.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import ro.ppcenergy.myppc.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and assigned once by the constructor, so the references never change after
 * bind returns.
 */
public final class AccountAssociationBinding implements ViewBinding {
  /**
   * The view passed to bind, already cast to FrameLayout; it is private and reached only through
   * getRoot, unlike the public child fields.
   */
  private final FrameLayout rootView;

  public final AppCompatTextView accessType;

  public final ListView associatedAccounts;

  public final AppCompatTextView associatedAccountsText;

  public final LinearLayout bottomBar;

  public final AppCompatButton btnSave;

  public final AppCompatTextView clientCode;

  public final AppCompatTextView codeDePlata;

  public final AppCompatTextView codeEneltelEnelgaz;

  public final AppCompatTextView codeEneltelEnelgazText;

  public final LinearLayout details;

  public final AppCompatCheckBox disassociateAccount;

  public final AppCompatImageView icServiceType;

  public final RadioButton noAssociateWithOtherAccounts;

  /**
   * A nested binding rather than a widget, built from the progress_whell child, so the wheel's own
   * views are reached through this field's members.
   */
  public final ProgressWheelBinding progressWheel;

  public final RadioGroup radioGroup;

  public final ScrollView scrollView;

  public final AppCompatTextView tableText;

  public final AppCompatTextView tvAddress;

  public final AppCompatTextView tvTitle;

  public final RadioButton yesAssociateWithOtherAccounts;

  /**
   * Private and free of checks; it only stores references that bind passes in after every lookup
   * has already returned a non-null view.
   */
  private AccountAssociationBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView accessType,
      @NonNull ListView associatedAccounts, @NonNull AppCompatTextView associatedAccountsText,
      @NonNull LinearLayout bottomBar, @NonNull AppCompatButton btnSave,
      @NonNull AppCompatTextView clientCode, @NonNull AppCompatTextView codeDePlata,
      @NonNull AppCompatTextView codeEneltelEnelgaz, @NonNull AppCompatTextView codeEneltelEnelgazText,
      @NonNull LinearLayout details, @NonNull AppCompatCheckBox disassociateAccount,
      @NonNull AppCompatImageView icServiceType, @NonNull RadioButton noAssociateWithOtherAccounts,
      @NonNull ProgressWheelBinding progressWheel, @NonNull RadioGroup radioGroup,
      @NonNull ScrollView scrollView, @NonNull AppCompatTextView tableText,
      @NonNull AppCompatTextView tvAddress, @NonNull AppCompatTextView tvTitle,
      @NonNull RadioButton yesAssociateWithOtherAccounts) {
    this.rootView = rootView;
    this.accessType = accessType;
    this.associatedAccounts = associatedAccounts;
    this.associatedAccountsText = associatedAccountsText;
    this.bottomBar = bottomBar;
    this.btnSave = btnSave;
    this.clientCode = clientCode;
    this.codeDePlata = codeDePlata;
    this.codeEneltelEnelgaz = codeEneltelEnelgaz;
    this.codeEneltelEnelgazText = codeEneltelEnelgazText;
    this.details = details;
    this.disassociateAccount = disassociateAccount;
    this.icServiceType = icServiceType;
    this.noAssociateWithOtherAccounts = noAssociateWithOtherAccounts;
    this.progressWheel = progressWheel;
    this.radioGroup = radioGroup;
    this.scrollView = scrollView;
    this.tableText = tableText;
    this.tvAddress = tvAddress;
    this.tvTitle = tvTitle;
    this.yesAssociateWithOtherAccounts = yesAssociateWithOtherAccounts;
  }

  /**
   * Walks the child IDs in declaration order. Before each lookup the ID is written to id, so when
   * a lookup returns null and the break leaves the labelled block, id still names the view that
   * was missing. For example, if tv_address is absent but all earlier views exist, the first 17
   * lookups succeed, id holds R.id.tv_address, and the exception message ends with that resource's
   * full name.
   */
  @NonNull
  public static AccountAssociationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.access_type;
      // The cast runs before the null check: a null result passes the cast unchanged, while a
      // child of another type throws ClassCastException instead of the missing-ID error.
      AppCompatTextView accessType = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (accessType == null) {
        break missingId;
      }

      id = R.id.associated_accounts;
      ListView associatedAccounts = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (associatedAccounts == null) {
        break missingId;
      }

      id = R.id.associated_accounts_text;
      AppCompatTextView associatedAccountsText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (associatedAccountsText == null) {
        break missingId;
      }

      // The lookup ID botton and the field bottomBar differ in name, so the layout must keep the
      // botton ID for this lookup to succeed.
      id = R.id.botton;
      LinearLayout bottomBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btn_save;
      AppCompatButton btnSave = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.client_code;
      AppCompatTextView clientCode = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (clientCode == null) {
        break missingId;
      }

      id = R.id.code_de_plata;
      AppCompatTextView codeDePlata = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (codeDePlata == null) {
        break missingId;
      }

      id = R.id.code_eneltel_enelgaz;
      AppCompatTextView codeEneltelEnelgaz = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (codeEneltelEnelgaz == null) {
        break missingId;
      }

      id = R.id.code_eneltel_enelgaz_text;
      AppCompatTextView codeEneltelEnelgazText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (codeEneltelEnelgazText == null) {
        break missingId;
      }

      id = R.id.details;
      LinearLayout details = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.disassociate_account;
      AppCompatCheckBox disassociateAccount = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (disassociateAccount == null) {
        break missingId;
      }

      id = R.id.ic_service_type;
      AppCompatImageView icServiceType = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icServiceType == null) {
        break missingId;
      }

      id = R.id.no_associate_with_other_accounts;
      RadioButton noAssociateWithOtherAccounts = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (noAssociateWithOtherAccounts == null) {
        break missingId;
      }

      // Here only the presence of the progress_whell child is checked; anything
      // ProgressWheelBinding.bind requires of that child is decided inside that method.
      id = R.id.progress_whell;
      View progressWhell = ViewBindings.findChildViewById(rootView, id);
      if (progressWhell == null) {
        break missingId;
      }
      ProgressWheelBinding binding_progressWheel = ProgressWheelBinding.bind(progressWhell);

      id = R.id.radioGroup;
      RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.table_text;
      AppCompatTextView tableText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tableText == null) {
        break missingId;
      }

      id = R.id.tv_address;
      AppCompatTextView tvAddress = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.yes_associate_with_other_accounts;
      RadioButton yesAssociateWithOtherAccounts = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (yesAssociateWithOtherAccounts == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The root is cast to FrameLayout here, so a
      // root of any other layout type fails with ClassCastException even though every child was
      // found.
      return new AccountAssociationBinding((FrameLayout) rootView, accessType, associatedAccounts,
          associatedAccountsText, bottomBar, btnSave, clientCode, codeDePlata, codeEneltelEnelgaz,
          codeEneltelEnelgazText, details, disassociateAccount, icServiceType,
          noAssociateWithOtherAccounts, binding_progressWheel, radioGroup, scrollView, tableText,
          tvAddress, tvTitle, yesAssociateWithOtherAccounts);
    }
    // Runs only after a break. id holds the ID whose lookup returned null, and getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the NonNull contract on bind's return value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  /**
   * Returns the same FrameLayout that was passed to bind, overriding the ViewBinding method with a
   * narrower return type.
   */
  public FrameLayout getRoot() { return rootView; }
}
