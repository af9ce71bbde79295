package app.consents;

import app.consents.ui.ConsentsFragment;
import com.squareup.otto.Bus;
import dagger.MembersInjector;

/**
 * Sets the injected members of ConsentsFragment (see app.di.Components).
 */
public abstract class ConsentsFragmentInjector implements MembersInjector<ConsentsFragment> {
    public static void injectEventBus(ConsentsFragment instance, Bus eventBus) {
        instance.eventBus = eventBus;
    }
}
