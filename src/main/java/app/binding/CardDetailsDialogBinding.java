/*
 * Declares the data-binding class for the dialog_card_details layout: typed references to three
 * buttons, a card-number input with its TextInputLayout, and title, label and message texts, plus
 * a CardUiModel variable. A concrete subclass fills the fields through the protected constructor
 * and implements setViewModel. The static inflate methods create that subclass by inflating the
 * layout through ViewDataBinding.inflateInternal.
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

import app.card.CardUiModel;
import ro.ppcenergy.myppc.R;

public abstract class CardDetailsDialogBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton btnPrimary;

    @NonNull
    public final AppCompatButton btnSecondary;

    @NonNull
    public final AppCompatButton btnTertiary;

    @NonNull
    public final TextInputLayout cardNumberLayout;

    @NonNull
    public final TextInputEditText etCardNumber;

    @NonNull
    public final AppCompatTextView labelText;

    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final AppCompatTextView messageText;

    /**
     * Protected so that a subclass can store the model passed to setViewModel; this class never
     * assigns it, so it stays null until a subclass does.
     */
    protected CardUiModel viewModel;

    @NonNull
    public final AppCompatTextView titleText;

    protected CardDetailsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, @NonNull AppCompatButton btnPrimary, @NonNull AppCompatButton btnSecondary, @NonNull AppCompatButton btnTertiary, @NonNull LinearLayout layoutContent, @NonNull TextInputEditText etCardNumber, @NonNull TextInputLayout cardNumberLayout, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView labelText, @NonNull AppCompatTextView messageText) {
        // The base class receives the binding component and the root; the view arguments are then
        // stored as given, so the caller decides which inflated view goes into which field.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPrimary = btnPrimary;
        this.btnSecondary = btnSecondary;
        this.btnTertiary = btnTertiary;
        this.layoutContent = layoutContent;
        this.etCardNumber = etCardNumber;
        this.cardNumberLayout = cardNumberLayout;
        this.titleText = titleText;
        this.labelText = labelText;
        this.messageText = messageText;
    }

    public CardUiModel getViewModel() { return viewModel; }

    /**
     * Marked Nullable, so callers may clear the model by passing null.
     */
    public abstract void setViewModel(@Nullable CardUiModel viewModel);

    @NonNull
    public static CardDetailsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes the default binding component.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CardDetailsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // The layout is fixed to R.layout.dialog_card_details; the result is cast to this type, so
        // that layout's binding class must extend CardDetailsDialogBinding.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_card_details, parent, attachToParent, component);
    }
}
