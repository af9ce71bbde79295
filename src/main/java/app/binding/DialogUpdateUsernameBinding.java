/*
 * Holds typed references to a username dialog's three buttons, button row, text input with its
 * layout, and message text, plus the FormViewModel the layout binds to. A concrete subclass
 * implements setViewModel and the binding work. The static inflate overloads inflate the
 * dialog_update_username layout and return the binding ViewDataBinding creates for it; the
 * three-argument one uses the default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.account2.FormViewModel;

public abstract class DialogUpdateUsernameBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnNeutral;

  @NonNull
  public final LinearLayout layoutDialogButtons;

  @NonNull
  public final TextInputEditText inputUsername;

  @NonNull
  public final TextInputLayout layoutUsername;

  @NonNull
  public final AppCompatTextView tvMessage;

  /**
   * Nothing in this class assigns it, so getViewModel returns null until a subclass's setViewModel
   * stores one.
   */
  protected FormViewModel mViewModel;

  protected DialogUpdateUsernameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnSubmit, AppCompatButton btnCancel, AppCompatButton btnNeutral,
      LinearLayout layoutDialogButtons, TextInputEditText inputUsername,
      TextInputLayout layoutUsername, AppCompatTextView tvMessage) {
    // _localFieldCount tells ViewDataBinding how many observed fields this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.btnCancel = btnCancel;
    this.btnNeutral = btnNeutral;
    this.layoutDialogButtons = layoutDialogButtons;
    this.inputUsername = inputUsername;
    this.layoutUsername = layoutUsername;
    this.tvMessage = tvMessage;
  }

  public FormViewModel getViewModel() { return mViewModel; }

  public abstract void setViewModel(@Nullable FormViewModel viewModel);

  @NonNull
  public static DialogUpdateUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil's default component is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogUpdateUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; root may be null, and then
    // nothing is attached.
    return ViewDataBinding.<DialogUpdateUsernameBinding>inflateInternal(inflater, ro.ppcenergy.myppc.R.layout.dialog_update_username, root, attachToRoot, component);
  }
}
