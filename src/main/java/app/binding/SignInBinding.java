/*
 * Binds a ScrollView-rooted sign-in screen. bind looks up nine required children in a fixed order:
 * the create-account and login buttons, the recover-password text, the password and username
 * fields with their TextInputLayouts, the checkable keep-me-signed-in row and the loading view,
 * which it wraps in a ProgressBinding. The first null lookup ends the chain with a
 * NullPointerException naming that id, so a returned instance has every field set.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melnetro.myenel.common.view.CheckableLinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.ppcenergy.myppc.R;

public final class SignInBinding implements ViewBinding {
        public final AppCompatButton createAccountButton;
        public final AppCompatButton btnLogin;
        /**
         * Found by btn_recover_password but held as an AppCompatTextView, so that id must point at
         * a text view in this layout.
         */
        public final AppCompatTextView recoverPasswordText;
        public final TextInputEditText passwordInput;
        public final TextInputLayout passwordInputLayout;
        public final TextInputEditText usernameInput;
        public final TextInputLayout usernameInputLayout;
        /**
         * Row found by lay_keep_me_signed_in; this binding only holds the reference and keeps no
         * checked state of its own.
         */
        public final CheckableLinearLayout layKeepMeSignedIn;
        /**
         * Wrapper over loading_view, not progress_whell as in the other form bindings; the wheel
         * is loadingView.progressWheel.
         */
        public final ProgressBinding loadingView;
        private final ScrollView rootView;

    private SignInBinding(ScrollView rootView2, AppCompatButton createAccountButton, AppCompatButton loginButton, AppCompatTextView recoverPasswordText, TextInputEditText passwordInput, TextInputLayout passwordInputLayout, TextInputEditText usernameInput, TextInputLayout usernameInputLayout, CheckableLinearLayout keepSignedInLayout, ProgressBinding loadingView) {
        this.rootView = rootView2;
        this.createAccountButton = createAccountButton;
        this.btnLogin = loginButton;
        this.recoverPasswordText = recoverPasswordText;
        this.passwordInput = passwordInput;
        this.passwordInputLayout = passwordInputLayout;
        this.usernameInput = usernameInput;
        this.usernameInputLayout = usernameInputLayout;
        this.layKeepMeSignedIn = keepSignedInLayout;
        this.loadingView = loadingView;
    }

    /**
     * Precondition: rootView must be a ScrollView with all nine ids beneath it. The cast happens
     * only in the final constructor call.
     */
    public static SignInBinding bind(View rootView) {
        // i holds the id being searched and is left at the failing one. For example, if both
        // buttons and the recover text exist but et_password does not, the message names
        // et_password and the five later lookups are skipped.
        int i = R.id.btn_create_account;
        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, i);
        if (appCompatButton != null) {
            i = R.id.btn_login;
            AppCompatButton appCompatButton2 = (AppCompatButton) ViewBindings.findChildViewById(rootView, i);
            if (appCompatButton2 != null) {
                i = R.id.btn_recover_password;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
                if (appCompatTextView != null) {
                    i = R.id.et_password;
                    TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, i);
                    if (textInputEditText != null) {
                        i = R.id.et_password_input_layout;
                        TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, i);
                        if (textInputLayout != null) {
                            i = R.id.et_username;
                            TextInputEditText textInputEditText2 = (TextInputEditText) ViewBindings.findChildViewById(rootView, i);
                            if (textInputEditText2 != null) {
                                i = R.id.et_username_input_layout;
                                TextInputLayout textInputLayout2 = (TextInputLayout) ViewBindings.findChildViewById(rootView, i);
                                if (textInputLayout2 != null) {
                                    i = R.id.lay_keep_me_signed_in;
                                    CheckableLinearLayout checkableLinearLayout = (CheckableLinearLayout) ViewBindings.findChildViewById(rootView, i);
                                    if (checkableLinearLayout != null) {
                                        i = R.id.loading_view;
                                        View findChildViewById = ViewBindings.findChildViewById(rootView, i);
                                        if (findChildViewById != null) {
                                            // ProgressBinding.bind casts the loading_view child to
                                            // ProgressWheel, so that id must be a ProgressWheel in
                                            // this layout.
                                            return new SignInBinding((ScrollView) rootView, appCompatButton, appCompatButton2, appCompatTextView, textInputEditText, textInputLayout, textInputEditText2, textInputLayout2, checkableLinearLayout, ProgressBinding.bind(findChildViewById));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only failure exit; getResourceName gives the readable name of i.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
        public ScrollView getRoot() { return rootView; }
}
