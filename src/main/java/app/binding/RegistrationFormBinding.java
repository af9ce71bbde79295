/*
 * Binds a LinearLayout-rooted registration form. bind looks up twelve required children in a fixed
 * order: the initiate button, the GDPR and terms checkboxes with their message texts, the email
 * and phone fields with their TextInputLayouts, the two row layouts, and last the progress view,
 * which it wraps in a ProgressBinding. Any null lookup ends the chain and throws a
 * NullPointerException naming that id, so a returned instance has every field set.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.ppcenergy.myppc.R;

public final class RegistrationFormBinding implements ViewBinding {
    public final AppCompatButton btnInitiate;
    public final AppCompatCheckBox gdprCheckBox;
    public final AppCompatTextView gdprMessage;
    public final AppCompatCheckBox termsCheckBox;
    public final AppCompatTextView termsMessage;
    public final TextInputEditText emailInput;
    public final TextInputLayout emailInputLayout;
    public final TextInputEditText phoneInput;
    public final TextInputLayout phoneInputLayout;
    /**
     * Row containers found by lay_gdpr and lay_terms_and_conditions, held apart from the checkbox
     * and message views bound above.
     */
    public final LinearLayout gdprLayout;
    public final LinearLayout termsLayout;
    /**
     * Wrapper over progress_whell; the wheel itself is progressWheel.progressWheel.
     */
    public final ProgressBinding progressWheel;
    /**
     * The root view given to bind, cast to LinearLayout.
     */
    private final LinearLayout rootView;

    /**
     * Arguments are stored one-to-one into the fields; the root comes first and the progress
     * wrapper last.
     */
    private RegistrationFormBinding(LinearLayout rootView2, AppCompatButton initiateButton, AppCompatCheckBox gdprCheckBox, AppCompatTextView gdprMessage, AppCompatCheckBox termsCheckBox, AppCompatTextView termsMessage, TextInputEditText emailInput, TextInputLayout emailInputLayout, TextInputEditText phoneInput, TextInputLayout phoneInputLayout, LinearLayout gdprLayout, LinearLayout termsLayout, ProgressBinding progressWheel) {
        this.rootView = rootView2;
        this.btnInitiate = initiateButton;
        this.gdprCheckBox = gdprCheckBox;
        this.gdprMessage = gdprMessage;
        this.termsCheckBox = termsCheckBox;
        this.termsMessage = termsMessage;
        this.emailInput = emailInput;
        this.emailInputLayout = emailInputLayout;
        this.phoneInput = phoneInput;
        this.phoneInputLayout = phoneInputLayout;
        this.gdprLayout = gdprLayout;
        this.termsLayout = termsLayout;
        this.progressWheel = progressWheel;
    }

    /**
     * Precondition: rootView is a LinearLayout with all twelve ids beneath it. A different root
     * type fails with ClassCastException only at the final constructor call.
     */
    public static RegistrationFormBinding bind(View rootView) {
        // id is reassigned before each lookup so that it always names the view being searched. For
        // example, if the phone input layout is missing, every earlier lookup succeeds and id ends
        // as R.id.et_phone_number_input_layout. The exception names that id, and the lay_gdpr and
        // later lookups never run.
        int id = R.id.btn_initiate;
        AppCompatButton initiateButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
        if (initiateButton != null) {
            id = R.id.checkbox_gdpr;
            AppCompatCheckBox gdprCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
            if (gdprCheckBox != null) {
                id = R.id.checkbox_gdpr_message;
                AppCompatTextView gdprMessage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (gdprMessage != null) {
                    id = R.id.checkbox_terms_and_conditions;
                    AppCompatCheckBox termsCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
                    if (termsCheckBox != null) {
                        id = R.id.checkbox_terms_and_conditions_message;
                        AppCompatTextView termsMessage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (termsMessage != null) {
                            id = R.id.et_email;
                            TextInputEditText emailInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                            if (emailInput != null) {
                                id = R.id.et_email_input_layout;
                                TextInputLayout emailInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                if (emailInputLayout != null) {
                                    id = R.id.et_phone_number;
                                    TextInputEditText phoneInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                                    if (phoneInput != null) {
                                        id = R.id.et_phone_number_input_layout;
                                        TextInputLayout phoneInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (phoneInputLayout != null) {
                                            id = R.id.lay_gdpr;
                                            LinearLayout gdprLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (gdprLayout != null) {
                                                id = R.id.lay_terms_and_conditions;
                                                LinearLayout termsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (termsLayout != null) {
                                                    id = R.id.progress_whell;
                                                    View progressView = ViewBindings.findChildViewById(rootView, id);
                                                    if (progressView != null) {
                                                        // ProgressBinding.bind casts progress_whell to
                                                        // ProgressWheel, so that id must point at such a
                                                        // widget.
                                                        return new RegistrationFormBinding((LinearLayout) rootView, initiateButton, gdprCheckBox, gdprMessage, termsCheckBox, termsMessage, emailInput, emailInputLayout, phoneInput, phoneInputLayout, gdprLayout, termsLayout, ProgressBinding.bind(progressView));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Single failure exit, reached from any of the twelve null checks; getResourceName gives
        // the readable name of id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    public LinearLayout getRoot() { return rootView; }
}
