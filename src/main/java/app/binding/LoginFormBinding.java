/*
 * Binds a ScrollView-rooted login form. bind looks up eight required children in a fixed order:
 * three buttons, the password and username fields with their TextInputLayouts, and the progress
 * view. It builds an instance only when all are present, wrapping the progress view in a
 * ProgressBinding in the constructor call. If any lookup returns null, the remaining lookups are
 * skipped and a NullPointerException names the missing id, so a returned binding never has a null
 * field.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.ppcenergy.myppc.R;

public final class LoginFormBinding implements ViewBinding {
        public final AppCompatButton btnAssociate;
        public final AppCompatButton btnLater;
        public final AppCompatButton btnRecoverPassword;
        public final TextInputEditText passwordInput;
        public final TextInputLayout passwordInputLayout;
        public final TextInputEditText usernameInput;
        public final TextInputLayout usernameInputLayout;
        /**
         * Wrapper over progress_whell; reach the wheel itself through progressWheel.progressWheel.
         */
        public final ProgressBinding progressWheel;
        /**
         * The root passed to bind, cast to ScrollView; getRoot returns it.
         */
        private final ScrollView rootView;

    private LoginFormBinding(ScrollView rootView2, AppCompatButton associateButton, AppCompatButton laterButton, AppCompatButton recoverPasswordButton, TextInputEditText passwordInput, TextInputLayout passwordInputLayout, TextInputEditText usernameInput, TextInputLayout usernameInputLayout, ProgressBinding progressWheel) {
        this.rootView = rootView2;
        this.btnAssociate = associateButton;
        this.btnLater = laterButton;
        this.btnRecoverPassword = recoverPasswordButton;
        this.passwordInput = passwordInput;
        this.passwordInputLayout = passwordInputLayout;
        this.usernameInput = usernameInput;
        this.usernameInputLayout = usernameInputLayout;
        this.progressWheel = progressWheel;
    }

    /**
     * Precondition: rootView is a ScrollView containing all eight ids. A different root type fails
     * with ClassCastException at the constructor call, only after all lookups have passed.
     */
    public static LoginFormBinding bind(View rootView) {
        // i tracks the id currently being looked up. Because the chain exits at the first null,
        // only that id appears in the exception, even if later ids are missing too.
        int i = R.id.btn_associate;
        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, i);
        if (appCompatButton != null) {
            i = R.id.btn_later;
            AppCompatButton appCompatButton2 = (AppCompatButton) ViewBindings.findChildViewById(rootView, i);
            if (appCompatButton2 != null) {
                i = R.id.btn_recover_password;
                AppCompatButton appCompatButton3 = (AppCompatButton) ViewBindings.findChildViewById(rootView, i);
                if (appCompatButton3 != null) {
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
                                    i = R.id.progress_whell;
                                    View findChildViewById = ViewBindings.findChildViewById(rootView, i);
                                    if (findChildViewById != null) {
                                        // ProgressBinding.bind casts the found view to
                                        // ProgressWheel, so progress_whell must be that widget
                                        // type in this layout.
                                        return new LoginFormBinding((ScrollView) rootView, appCompatButton, appCompatButton2, appCompatButton3, textInputEditText, textInputLayout, textInputEditText2, textInputLayout2, ProgressBinding.bind(findChildViewById));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Sole failure exit for every null lookup; getResourceName turns i into its readable
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
        public ScrollView getRoot() { return rootView; }
}
