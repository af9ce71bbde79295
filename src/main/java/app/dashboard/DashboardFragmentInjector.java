/*
 * Puts the passed ViewModelProvider.Factory into DashboardFragment's viewModelFactory field by
 * plain assignment; a second call replaces the first one.
 */
package app.dashboard;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;

/**
 * Sets the injected members of DashboardFragment (see app.di.Components).
 */
public abstract class DashboardFragmentInjector implements MembersInjector<DashboardFragment> {
    public static void injectViewModelFactory(DashboardFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
