/*
 * Binds a scroll-view layout to typed references of four check boxes, four linear layouts and a
 * frame layout, each found by ID. bind looks up the nine children in a fixed order. At the first
 * one that is absent, it throws with that ID's resource name instead of returning a partial
 * object. Otherwise it casts the root and passes everything to the private constructor, which only
 * stores it. getRoot later returns that same root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.ppcenergy.myppc.R;

/**
 * Instances come only from bind, so every public field is non-null whenever an instance exists.
 */
public final class AccountTypeBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; it is the view bind was given, cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatCheckBox checkboxBusinessAccount;

  @NonNull
  public final AppCompatCheckBox checkboxExistingAccount;

  @NonNull
  public final AppCompatCheckBox checkboxNewAccount;

  @NonNull
  public final AppCompatCheckBox checkboxPersonalAccount;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout layBusinessAccount;

  @NonNull
  public final LinearLayout layExistingAccount;

  @NonNull
  public final LinearLayout layNewAccount;

  @NonNull
  public final LinearLayout layPersonalAccount;

  private AccountTypeBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatCheckBox checkboxBusinessAccount,
      @NonNull AppCompatCheckBox checkboxExistingAccount,
      @NonNull AppCompatCheckBox checkboxNewAccount,
      @NonNull AppCompatCheckBox checkboxPersonalAccount, @NonNull FrameLayout container,
      @NonNull LinearLayout layBusinessAccount, @NonNull LinearLayout layExistingAccount,
      @NonNull LinearLayout layNewAccount, @NonNull LinearLayout layPersonalAccount) {
    this.rootView = rootView;
    this.checkboxBusinessAccount = checkboxBusinessAccount;
    this.checkboxExistingAccount = checkboxExistingAccount;
    this.checkboxNewAccount = checkboxNewAccount;
    this.checkboxPersonalAccount = checkboxPersonalAccount;
    this.container = container;
    this.layBusinessAccount = layBusinessAccount;
    this.layExistingAccount = layExistingAccount;
    this.layNewAccount = layNewAccount;
    this.layPersonalAccount = layPersonalAccount;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView is a ScrollView with every required ID somewhere below it;
   * findChildViewById searches rootView's children and their subtrees, not rootView itself.
   */
  @NonNull
  public static AccountTypeBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up, so after a break it names exactly the view that was
    // missing.
    int id;
    // Labeled block: a failed lookup breaks to the error path after it, and the return inside runs
    // only when all nine views are found.
    missingId: {
      // Order decides the message: if both checkbox_business_account and container are absent, the
      // first is reported, since its lookup breaks out before container is ever tried.
      id = R.id.checkbox_business_account;
      AppCompatCheckBox checkboxBusinessAccount = ViewBindings.findChildViewById(rootView, id);
      if (checkboxBusinessAccount == null) {
        break missingId;
      }

      id = R.id.checkbox_existing_account;
      AppCompatCheckBox checkboxExistingAccount = ViewBindings.findChildViewById(rootView, id);
      if (checkboxExistingAccount == null) {
        break missingId;
      }

      id = R.id.checkbox_new_account;
      AppCompatCheckBox checkboxNewAccount = ViewBindings.findChildViewById(rootView, id);
      if (checkboxNewAccount == null) {
        break missingId;
      }

      id = R.id.checkbox_personal_account;
      AppCompatCheckBox checkboxPersonalAccount = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPersonalAccount == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.lay_business_account;
      LinearLayout layBusinessAccount = ViewBindings.findChildViewById(rootView, id);
      if (layBusinessAccount == null) {
        break missingId;
      }

      id = R.id.lay_existing_account;
      LinearLayout layExistingAccount = ViewBindings.findChildViewById(rootView, id);
      if (layExistingAccount == null) {
        break missingId;
      }

      id = R.id.lay_new_account;
      LinearLayout layNewAccount = ViewBindings.findChildViewById(rootView, id);
      if (layNewAccount == null) {
        break missingId;
      }

      id = R.id.lay_personal_account;
      LinearLayout layPersonalAccount = ViewBindings.findChildViewById(rootView, id);
      if (layPersonalAccount == null) {
        break missingId;
      }

      // The cast runs after every lookup succeeds, so a missing ID is reported before a wrong root
      // type could throw ClassCastException.
      return new AccountTypeBinding((ScrollView) rootView, checkboxBusinessAccount,
          checkboxExistingAccount, checkboxNewAccount, checkboxPersonalAccount, container,
          layBusinessAccount, layExistingAccount, layNewAccount, layPersonalAccount);
    }
    // getResourceName turns the numeric ID into its full package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception means callers never get a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
