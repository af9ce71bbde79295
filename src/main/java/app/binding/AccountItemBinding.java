/*
 * Holds typed references to the views of one account list item: a LinearLayout root holding a
 * checkbox and a resizing description text. Callers get an instance from inflate, which builds the
 * item layout and then binds it, or from bind on a view that is already inflated. Both paths end
 * in bind, which finds every child before the private constructor runs.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.melnetro.myenel.common.view.AutoResizeTextView;

import ro.ppcenergy.myppc.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AccountItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkboxAccount;

  @NonNull
  public final AutoResizeTextView tvAccountDescription;

  private AccountItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox checkboxAccount,
      @NonNull AutoResizeTextView tvAccountDescription) {
    this.rootView = rootView;
    this.checkboxAccount = checkboxAccount;
    this.tvAccountDescription = tvAccountDescription;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks out of this labelled block at the first missing child and leaves that
    // child's id in id, so reaching the return means both were found. If the checkbox is absent,
    // the description is never looked up.
    missingId: {
      AppCompatCheckBox checkboxAccount = ViewBindings.findChildViewById(rootView, (int) R.id.checkbox_account);
      if (checkboxAccount == null) {
        id = (int) R.id.checkbox_account;
        break missingId;
      }

      AutoResizeTextView tvAccountDescription = ViewBindings.findChildViewById(rootView, (int) R.id.tv_account_description);
      if (tvAccountDescription == null) {
        id = (int) R.id.tv_account_description;
        break missingId;
      }

      return new AccountItemBinding((LinearLayout) rootView, checkboxAccount, tvAccountDescription);
    }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the item's own root, which bind needs. Adding the view
    // by hand afterwards still honours attachToParent.
    View itemRootView = inflater.inflate(R.layout.item_list_account, parent, false);
    if (attachToParent) {
      parent.addView(itemRootView);
    }
    return AccountItemBinding.bind(itemRootView);
  }
}
