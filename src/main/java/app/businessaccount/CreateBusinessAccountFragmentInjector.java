/*
 * Lets dependency-injection code set the event bus of a CreateBusinessAccountFragment through one
 * static method that writes the field directly.
 */
package app.businessaccount;

import com.squareup.otto.Bus;
import dagger.MembersInjector;
import ui.account.business.CreateBusinessAccountFragment;

/**
 * Sets the injected members of CreateBusinessAccountFragment (see app.di.Components).
 */
public abstract class CreateBusinessAccountFragmentInjector implements MembersInjector<CreateBusinessAccountFragment> {
    public static void injectEventBus(CreateBusinessAccountFragment instance, Bus eventBus) {
        // The bus is stored as given, with no null check.
        instance.eventBus = eventBus;
    }
}
