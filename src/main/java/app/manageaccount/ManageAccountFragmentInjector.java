package app.manageaccount;

import com.squareup.otto.Bus;
import dagger.MembersInjector;
import manageaccount.ManageAccountFragment;

/**
 * Sets the injected members of ManageAccountFragment (see app.di.Components).
 */
public abstract class ManageAccountFragmentInjector implements MembersInjector<ManageAccountFragment> {
    public static void injectEventBus(ManageAccountFragment instance, Bus eventBus) {
        instance.eventBus = eventBus;
    }
}
