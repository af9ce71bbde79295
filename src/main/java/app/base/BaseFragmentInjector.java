/*
 * Static setters fill BaseFragment's storage and analytics fields. Each narrows the injected
 * interface to a concrete type by a cast.
 */
package app.base;

import app.biometric2.ServiceSession;
import app.events.EventBridge;
import app.session.UserSession;
import app.storage.Preferences;
import app.ui.BaseFragment;
import dagger.MembersInjector;

/**
 * Sets the injected members of BaseFragment (see app.di.Components).
 */
public abstract class BaseFragmentInjector implements MembersInjector<BaseFragment> {
    /**
     * The UserSession passed in must also be a ServiceSession, or this cast throws
     * ClassCastException.
     */
    public static void injectUserSession(BaseFragment instance, UserSession userSession) {
        instance.storage = (ServiceSession) userSession;
    }

    /**
     * Likewise, the Preferences object must also be an EventBridge, or the cast throws.
     */
    public static void injectPreferences(BaseFragment instance, Preferences preferences) {
        instance.analytics = (EventBridge) preferences;
    }
}
