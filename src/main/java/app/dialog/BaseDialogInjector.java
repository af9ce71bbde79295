/*
 * Two independent assignments fill a BaseDialogFragment's session and analytics fields.
 */
package app.dialog;

import app.biometric2.ServiceSession;
import app.events.EventBridge;
import app.session.UserSession;
import app.storage.Preferences;
import dagger.MembersInjector;
import dialogs.BaseDialogFragment;

/**
 * Sets the injected members of BaseDialogFragment (see app.di.Components).
 */
public abstract class BaseDialogInjector implements MembersInjector<BaseDialogFragment> {
    public static void injectUserSession(BaseDialogFragment instance, UserSession userSession) {
        // A ServiceSession is needed underneath, or this cast throws ClassCastException.
        instance.storage = (ServiceSession) userSession;
    }

    public static void injectPreferences(BaseDialogFragment instance, Preferences preferences) {
        // Likewise the Preferences value must be an EventBridge; it ends up in analytics.
        instance.analytics = (EventBridge) preferences;
    }
}
