/*
 * Abstract data-binding base for the update-client-info dialog. It holds its buttons, text inputs
 * with their layouts, text views, and a ProfileUiModel that a subclass binds through setViewModel.
 * Callers get an instance through inflate, which inflates R.layout.dialog_update_info_client via
 * ViewDataBinding.inflateInternal; the data binding library chooses the concrete class returned
 * for that layout.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.account.ProfileUiModel;
import ro.ppcenergy.myppc.R;

public abstract class UpdateInfoClientDialogBinding extends ViewDataBinding {
  public final AppCompatButton positiveButton;

  public final AppCompatButton negativeButton;

  public final LinearLayout contentLayout;

  public final TextInputEditText emailInput;

  public final TextInputLayout emailInputLayout;

  public final TextInputEditText phoneInput;

  public final TextInputLayout phoneInputLayout;

  public final TextInputEditText smsInput;

  public final TextInputLayout smsInputLayout;

  public final AppCompatTextView titleText;

  public final AppCompatTextView messageText;

  public final AppCompatTextView errorText;

  /**
   * getViewModel returns whatever this field holds, which is null until something assigns it.
   */
  protected ProfileUiModel viewModel;

  protected UpdateInfoClientDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton positiveButton, AppCompatButton negativeButton,
      LinearLayout contentLayout, TextInputEditText emailInput,
      TextInputLayout emailInputLayout, TextInputEditText phoneInput,
      TextInputLayout phoneInputLayout, TextInputEditText smsInput, TextInputLayout smsInputLayout,
      AppCompatTextView titleText, AppCompatTextView messageText, AppCompatTextView errorText) {
    // _localFieldCount tells the base class how many observable fields the subclass tracks; the
    // views are stored only after super returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.contentLayout = contentLayout;
    this.emailInput = emailInput;
    this.emailInputLayout = emailInputLayout;
    this.phoneInput = phoneInput;
    this.phoneInputLayout = phoneInputLayout;
    this.smsInput = smsInput;
    this.smsInputLayout = smsInputLayout;
    this.titleText = titleText;
    this.messageText = messageText;
    this.errorText = errorText;
  }

  public ProfileUiModel getViewModel() { return viewModel; }

  public abstract void setViewModel(@Nullable ProfileUiModel viewModel);

  /**
   * This overload passes the default binding component.
   */
  @NonNull
  public static UpdateInfoClientDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns the component set through DataBindingUtil.setDefaultComponent,
    // or null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UpdateInfoClientDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only if the layout's generated binding extends this class. root and
    // attachToRoot behave as in LayoutInflater.inflate, so with attachToRoot false the root only
    // supplies layout params.
    return (UpdateInfoClientDialogBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.dialog_update_info_client, root, attachToRoot, component);
  }
}
