/*
 * Sets NewContactFragment.storage from an injected UserSession.
 */
package com.melnetro.myenel.solicitari;

import app.biometric2.ServiceSession;
import app.session.UserSession;
import dagger.MembersInjector;

/**
 * Sets the injected members of NewContactFragment (see app.di.Components).
 */
public abstract class NewContactFragmentInjector implements MembersInjector<NewContactFragment> {
    public static void injectUserSession(NewContactFragment instance, UserSession userSession) {
        // The cast needs the UserSession to be a ServiceSession; any other implementation throws
        // ClassCastException.
        instance.storage = (ServiceSession) userSession;
    }
}
