package app.biometric;

import dagger.MembersInjector;

/**
 * Sets the injected members of BiometricSettingsFragment (see app.di.Components).
 */
public abstract class BiometricSettingsFragmentInjector implements MembersInjector<BiometricSettingsFragment> {
    public static void injectDialogFactory(BiometricSettingsFragment instance, BiometricAuthenticator dialogFactory) {
        instance.authBiometric = dialogFactory;
    }
}
