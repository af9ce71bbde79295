package app.gdpr;

import com.squareup.otto.Bus;
import dagger.MembersInjector;

/**
 * Sets the injected members of CurrentGdprFragment (see app.di.Components).
 */
public abstract class CurrentGdprFragmentInjector implements MembersInjector<CurrentGdprFragment> {
    public static void injectEventBus(CurrentGdprFragment instance, Bus eventBus) {
        instance.eventBus = eventBus;
    }
}
