/*
 * Holds one static setter that stores an Otto event bus in the eventBus field of
 * AssociateAccountFragment2.
 */
package app.association;

import app.account.associate.AssociateAccountFragment2;
import com.squareup.otto.Bus;
import dagger.MembersInjector;

/**
 * Sets the injected members of AssociateAccountFragment2 (see app.di.Components).
 */
public abstract class AssociateAccount2FragmentInjector implements MembersInjector<AssociateAccountFragment2> {
    /**
     * A plain assignment: a second call replaces the bus set earlier.
     */
    public static void injectEventBus(AssociateAccountFragment2 instance, Bus eventBus) {
        instance.eventBus = eventBus;
    }
}
