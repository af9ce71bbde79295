/*
 * Fills BlockingCheckActivity's session by direct field assignment.
 */
package app.dashboard;

import app.biometric2.ServiceSession;
import app.session.UserSession;
import com.melnetro.myenel.main.BlockingCheckActivity;
import dagger.MembersInjector;

/**
 * Sets the injected members of BlockingCheckActivity (see app.di.Components).
 */
public abstract class BaseActivityInjector implements MembersInjector<BlockingCheckActivity> {
    public static void injectUserSession(BlockingCheckActivity instance, UserSession userSession) {
        // The passed UserSession must be a ServiceSession, or this cast throws ClassCastException;
        // the result is kept in storage.
        instance.storage = (ServiceSession) userSession;
    }
}
