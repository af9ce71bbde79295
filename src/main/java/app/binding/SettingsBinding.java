/*
 * Binds a ScrollView-rooted settings screen to eight LinearLayout rows found by btn_ ids:
 * notification settings, promotional notification settings, configure, consumptions, contact,
 * delete account, my cards and password. bind looks them up in that order and returns an instance
 * only when all eight exist. The first missing row raises a NullPointerException naming its id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.ppcenergy.myppc.R;

public final class SettingsBinding implements ViewBinding {
    /**
     * Each row field is a LinearLayout found under a btn_ id. This one comes from
     * btn_change_notification_settings.
     */
    public final LinearLayout notificationSettingsLayout;
    /**
     * Comes from btn_change_promotional_notification_settings.
     */
    public final LinearLayout promotionalNotificationLayout;
    public final LinearLayout configureLayout;
    public final LinearLayout consumptionsLayout;
    public final LinearLayout contactLayout;
    public final LinearLayout deleteAccountLayout;
    public final LinearLayout myCardsLayout;
    public final LinearLayout passwordLayout;
    private final ScrollView rootView;

    private SettingsBinding(ScrollView rootView2, LinearLayout notificationSettingsLayout, LinearLayout promotionalNotificationLayout, LinearLayout configureLayout, LinearLayout consumptionsLayout, LinearLayout contactLayout, LinearLayout deleteAccountLayout, LinearLayout myCardsLayout, LinearLayout passwordLayout) {
        this.rootView = rootView2;
        this.notificationSettingsLayout = notificationSettingsLayout;
        this.promotionalNotificationLayout = promotionalNotificationLayout;
        this.configureLayout = configureLayout;
        this.consumptionsLayout = consumptionsLayout;
        this.contactLayout = contactLayout;
        this.deleteAccountLayout = deleteAccountLayout;
        this.myCardsLayout = myCardsLayout;
        this.passwordLayout = passwordLayout;
    }

    /**
     * Precondition: rootView must be a ScrollView with all eight ids beneath it. The cast happens
     * only in the final constructor call.
     */
    public static SettingsBinding bind(View rootView) {
        // id is overwritten before each lookup, so when the chain stops it holds the id that
        // returned null. For example, if the first five rows exist but btn_delete_account does
        // not, the message names btn_delete_account and the last two lookups are skipped.
        int id = R.id.btn_change_notification_settings;
        // The local named appCompatButton is cast to LinearLayout, so the
        // btn_change_notification_settings view must be a LinearLayout, or the cast throws
        // ClassCastException.
        LinearLayout appCompatButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (appCompatButton != null) {
            id = R.id.btn_change_promotional_notification_settings;
            LinearLayout linearLayout1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearLayout1 != null) {
                id = R.id.btn_configure;
                LinearLayout btnConfigure = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (btnConfigure != null) {
                    id = R.id.btn_consumptions;
                    LinearLayout btnConsumptions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (btnConsumptions != null) {
                        id = R.id.btn_contact;
                        LinearLayout btnContact = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (btnContact != null) {
                            id = R.id.btn_delete_account;
                            LinearLayout btnDeleteAccount = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (btnDeleteAccount != null) {
                                id = R.id.btn_my_cards;
                                LinearLayout btnMyCards = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (btnMyCards != null) {
                                    id = R.id.btn_password;
                                    LinearLayout btnPassword = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (btnPassword != null) {
                                        return new SettingsBinding((ScrollView) rootView, appCompatButton, linearLayout1, btnConfigure, btnConsumptions, btnContact, btnDeleteAccount, btnMyCards, btnPassword);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only failure exit; getResourceName turns id into its readable name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    public ScrollView getRoot() { return rootView; }
}
