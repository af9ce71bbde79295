/*
 * Static setters that the member injector uses to write the event bus and view model factory into
 * ProfileFragment, whose fields must stay public because it lives in another package.
 */
package app.profile;

import androidx.lifecycle.ViewModelProvider;
import app.account.ProfileFragment;
import com.squareup.otto.Bus;
import dagger.MembersInjector;

/**
 * Sets the injected members of ProfileFragment (see app.di.Components).
 */
public abstract class ProfileFragmentInjector implements MembersInjector<ProfileFragment> {
    public static void injectEventBus(ProfileFragment instance, Bus eventBus) {
        instance.eventBus = eventBus;
    }

    /**
     * No null check; the fragment keeps whatever factory was set last.
     */
    public static void injectViewModelFactory(ProfileFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
