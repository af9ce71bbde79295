/*
 * Static setters that the member injector uses to write the event bus and the biometric
 * authenticator into AuthenticationFragment's fields.
 */
package app.recoverpassword;

import app.biometric.BiometricAuthenticator;
import com.squareup.otto.Bus;
import dagger.MembersInjector;

/**
 * Sets the injected members of AuthenticationFragment (see app.di.Components).
 */
public abstract class AuthenticationFragmentInjector implements MembersInjector<AuthenticationFragment> {
    public static void injectEventBus(AuthenticationFragment instance, Bus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectDialogFactory(AuthenticationFragment instance, BiometricAuthenticator dialogFactory) {
        // The value passed as dialogFactory is stored in the field named authBiometric.
        instance.authBiometric = dialogFactory;
    }
}
