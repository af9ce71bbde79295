/*
 * Binds a password settings screen rooted in a ScrollView, with a checkbox of ID
 * bio_enable_checkbox and a change-password button; bind finds both by ID and throws a
 * NullPointerException naming the first missing one.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.ppcenergy.myppc.R;

public final class PasswordSettingsBinding implements ViewBinding {
    @NonNull
    public final AppCompatCheckBox bioEnableCheckbox;

    /**
     * Filled from the btnChangePassword constructor parameter; the field name drops the btn
     * prefix.
     */
    @NonNull
    public final AppCompatButton changePassword;

    @NonNull
    private final ScrollView root;

    private PasswordSettingsBinding(@NonNull ScrollView root, @NonNull AppCompatCheckBox bioEnableCheckbox, @NonNull AppCompatButton btnChangePassword) {
        this.root = root;
        this.bioEnableCheckbox = bioEnableCheckbox;
        this.changePassword = btnChangePassword;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    public static PasswordSettingsBinding bind(@NonNull View rootView) {
        int id;
        // The checkbox is looked up first, so if both views are missing the message names
        // bio_enable_checkbox.
        missingId: {
            id = R.id.bio_enable_checkbox;
            AppCompatCheckBox bioEnableCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (bioEnableCheckbox == null) {
                break missingId;
            }

            id = R.id.change_password;
            AppCompatButton btnChangePassword = ViewBindings.findChildViewById(rootView, id);
            if (btnChangePassword == null) {
                break missingId;
            }

            // The ScrollView cast assumes rootView is the root of this layout; other root types
            // throw ClassCastException.
            return new PasswordSettingsBinding((ScrollView) rootView, bioEnableCheckbox, btnChangePassword);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
