/*
 * Binds a FrameLayout-rooted layout to typed fields. bind looks up five required child views by id
 * in a fixed order and wraps the progress view in a ProgressBinding. It returns an instance only
 * when every lookup succeeds. The first missing id stops the chain and is reported by resource
 * name in a NullPointerException, so callers get either a fully populated binding or an exception,
 * never one with null fields.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.ppcenergy.myppc.R;

public final class BalanceBinding implements ViewBinding {
    public final AppCompatButton btnSeeBalance;
    public final TextInputEditText enelCodeInput;
    public final TextInputLayout enelCodeInputLayout;
    /**
     * Nested binding over the progress_whell view; it exposes that ProgressWheel rather than the
     * raw view.
     */
    public final ProgressBinding progressWheel;
    public final AppCompatTextView soldNegativeText;
    private final FrameLayout root;

    private BalanceBinding(FrameLayout root2, AppCompatButton seeBalanceButton, TextInputEditText customerCodeInput, TextInputLayout customerCodeInputLayout, ProgressBinding progressWheel, AppCompatTextView soldNegativeText) {
        this.root = root2;
        this.btnSeeBalance = seeBalanceButton;
        this.enelCodeInput = customerCodeInput;
        this.enelCodeInputLayout = customerCodeInputLayout;
        this.progressWheel = progressWheel;
        this.soldNegativeText = soldNegativeText;
    }

    /**
     * Precondition: rootView must be a FrameLayout, because the final constructor call casts it,
     * and every id below must exist under it.
     */
    public static BalanceBinding bind(View rootView) {
        // i is overwritten before each lookup, so on failure it still holds the id that was not
        // found. For example, if the button is found but the next input is not, i ends as that
        // input's id and the message names it.
        int i = R.id.btn_see_balance;
        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, i);
        if (appCompatButton != null) {
            i = R.id.et_enel_code;
            TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, i);
            if (textInputEditText != null) {
                i = R.id.et_enel_code_input_layout;
                TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, i);
                if (textInputLayout != null) {
                    i = R.id.progress_whell;
                    View findChildViewById = ViewBindings.findChildViewById(rootView, i);
                    if (findChildViewById != null) {
                        // The progress child is wrapped before the last lookup so the nested
                        // binding is ready for the constructor.
                        ProgressBinding bind = ProgressBinding.bind(findChildViewById);
                        i = R.id.sold_negativ;
                        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
                        if (appCompatTextView != null) {
                            return new BalanceBinding((FrameLayout) rootView, appCompatButton, textInputEditText, textInputLayout, bind, appCompatTextView);
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; getResourceName turns the int id into its readable
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
    public FrameLayout getRoot() { return root; }
}
