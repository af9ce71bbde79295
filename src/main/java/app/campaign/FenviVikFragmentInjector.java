/*
 * Lets dependency-injection code set the view model factory of a FenviVikDialogFragment through
 * one static method that writes the field directly.
 */
package app.campaign;

import androidx.lifecycle.ViewModelProvider;
import app.fenvivik.FenviVikDialogFragment;
import dagger.MembersInjector;

/**
 * Sets the injected members of FenviVikDialogFragment (see app.di.Components).
 */
public abstract class FenviVikFragmentInjector implements MembersInjector<FenviVikDialogFragment> {
    public static void injectViewModelFactory(FenviVikDialogFragment instance, ViewModelProvider.Factory viewModelFactory) {
        // The factory is stored as given, with no null check.
        instance.viewModelFactory = viewModelFactory;
    }
}
