/*
 * Static setter that the member injector uses to write the event bus into the fragment from
 * another package, so the fragment's eventBus field must stay public.
 */
package app.personalaccount;

import com.squareup.otto.Bus;
import dagger.MembersInjector;
import ui.createaccount.CreatePersonalAccountFragment;

/**
 * Sets the injected members of CreatePersonalAccountFragment (see app.di.Components).
 */
public abstract class CreatePersonalAccountFragmentInjector implements MembersInjector<CreatePersonalAccountFragment> {
    /**
     * A plain assignment with no null check; a later call replaces the earlier bus.
     */
    public static void injectEventBus(CreatePersonalAccountFragment instance, Bus eventBus) {
        instance.eventBus = eventBus;
    }
}
