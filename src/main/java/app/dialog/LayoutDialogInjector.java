/*
 * Two independent assignments give a LayoutDialogFragment its session and analytics bridge, in
 * either order.
 */
package app.dialog;

import app.biometric2.ServiceSession;
import app.events.EventBridge;
import app.session.UserSession;
import app.storage.Preferences;
import dagger.MembersInjector;
import dialogs.LayoutDialogFragment;

/**
 * Sets the injected members of LayoutDialogFragment (see app.di.Components).
 */
public abstract class LayoutDialogInjector implements MembersInjector<LayoutDialogFragment> {
    public static void injectUserSession(LayoutDialogFragment instance, UserSession userSession) {
        // The UserSession must be a ServiceSession, or the cast throws ClassCastException.
        instance.storage = (ServiceSession) userSession;
    }

    public static void injectPreferences(LayoutDialogFragment instance, Preferences preferences) {
        // The Preferences value must be an EventBridge; it is stored as analytics.
        instance.analytics = (EventBridge) preferences;
    }
}
