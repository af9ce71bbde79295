/*
 * Binds an inflated layout under a ScrollView root. The layout holds a title, two buttons, a
 * progress include, and three TextInputEditText fields, each paired with its TextInputLayout. bind
 * checks the children one at a time in a fixed order, ten lookups deep, and builds the binding
 * only when all of them are present. Otherwise it throws a NullPointerException naming the first
 * missing ID. Each edit field and its wrapping layout are stored as separate fields, so code can
 * reach either one directly.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ro.ppcenergy.myppc.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RepresentativeBinding implements ViewBinding {
    @NonNull
    public final AppCompatButton btnCancel;
    @NonNull
    public final AppCompatButton btnOk;
    /**
     * Paired with representativeLayout. The same field-then-layout pairing holds for
     * phoneNumberInput and serviceInput below.
     */
    @NonNull
    public final TextInputEditText representativeInput;
    @NonNull
    public final TextInputLayout representativeLayout;
    @NonNull
    public final TextInputEditText phoneNumberInput;
    @NonNull
    public final TextInputLayout phoneNumberLayout;
    @NonNull
    public final TextInputEditText serviceInput;
    @NonNull
    public final TextInputLayout serviceLayout;
    /**
     * Built from the progress_whell include through ProgressBinding.bind.
     */
    @NonNull
    public final ProgressBinding progressWheel;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    private final ScrollView rootLayout;

    private RepresentativeBinding(@NonNull ScrollView scrollView, @NonNull AppCompatButton appCompatButton,
                                  @NonNull AppCompatButton appCompatButton2, @NonNull TextInputEditText textInputEditText,
                                  @NonNull TextInputLayout textInputLayout, @NonNull TextInputEditText textInputEditText2,
                                  @NonNull TextInputLayout textInputLayout2, @NonNull TextInputEditText textInputEditText3,
                                  @NonNull TextInputLayout textInputLayout3, @NonNull ProgressBinding progressBinding,
                                  @NonNull AppCompatTextView appCompatTextView) {
        this.rootLayout = scrollView;
        this.btnCancel = appCompatButton;
        this.btnOk = appCompatButton2;
        this.representativeInput = textInputEditText;
        this.representativeLayout = textInputLayout;
        this.phoneNumberInput = textInputEditText2;
        this.phoneNumberLayout = textInputLayout2;
        this.serviceInput = textInputEditText3;
        this.serviceLayout = textInputLayout3;
        this.progressWheel = progressBinding;
        this.titleText = appCompatTextView;
    }

    @NonNull
    public static RepresentativeBinding bind(@NonNull View view) {
        // Before each lookup, i is set to the ID about to be searched. When any lookup returns
        // null, the nested ifs fall through and the throw reports that ID. For example, if only
        // the service layout is missing, i is R.id.et_representative_service_input_layout.
        int i = R.id.btn_cancel;
        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.btn_cancel);
        if (appCompatButton != null) {
            i = R.id.btn_ok;
            AppCompatButton appCompatButton2 = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.btn_ok);
            if (appCompatButton2 != null) {
                i = R.id.et_representative;
                TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.et_representative);
                if (textInputEditText != null) {
                    i = R.id.et_representative_input_layout;
                    TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.et_representative_input_layout);
                    if (textInputLayout != null) {
                        i = R.id.et_representative_phone_number;
                        TextInputEditText textInputEditText2 = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.et_representative_phone_number);
                        if (textInputEditText2 != null) {
                            i = R.id.et_representative_phone_number_input_layout;
                            TextInputLayout textInputLayout2 = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.et_representative_phone_number_input_layout);
                            if (textInputLayout2 != null) {
                                i = R.id.et_representative_service;
                                TextInputEditText textInputEditText3 = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.et_representative_service);
                                if (textInputEditText3 != null) {
                                    i = R.id.et_representative_service_input_layout;
                                    TextInputLayout textInputLayout3 = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.et_representative_service_input_layout);
                                    if (textInputLayout3 != null) {
                                        i = R.id.progress_whell;
                                        View progressView = ViewBindings.findChildViewById(view, R.id.progress_whell);
                                        if (progressView != null) {
                                            // The progress include is bound before tv_title is
                                            // checked, so ProgressBinding.bind runs even if the
                                            // title lookup then fails.
                                            ProgressBinding progressBinding = ProgressBinding.bind(progressView);
                                            i = R.id.tv_title;
                                            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                                            if (appCompatTextView != null) {
                                                // Arguments follow the constructor's order: the
                                                // buttons, then each edit field before its layout,
                                                // then progress and title. The root cast needs the
                                                // passed view to be the layout's ScrollView root.
                                                return new RepresentativeBinding((ScrollView) view, appCompatButton, appCompatButton2, textInputEditText,
                                                        textInputLayout, textInputEditText2, textInputLayout2, textInputEditText3, textInputLayout3, progressBinding,
                                                        appCompatTextView);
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
        // getResourceName turns the numeric ID into its resource name, so the message is readable.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
    /**
     * Returns the ScrollView that was passed to bind, typed as a ScrollView rather than a plain
     * View.
     */
    public ScrollView getRoot() { return rootLayout; }
}
