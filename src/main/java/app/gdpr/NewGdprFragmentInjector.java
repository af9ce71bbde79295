package app.gdpr;

import com.squareup.otto.Bus;
import dagger.MembersInjector;

/**
 * Sets the injected members of NewGdprFragment (see app.di.Components).
 */
public abstract class NewGdprFragmentInjector implements MembersInjector<NewGdprFragment> {
    public static void injectEventBus(NewGdprFragment instance, Bus eventBus) {
        instance.eventBus = eventBus;
    }
}
