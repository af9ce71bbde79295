/*
 * Holds one static setter that stores an Otto event bus in the eventBus field of
 * AssociateAccountFragment.
 */
package app.association;

import app.account.associate.AssociateAccountFragment;
import com.squareup.otto.Bus;
import dagger.MembersInjector;

/**
 * Sets the injected members of AssociateAccountFragment (see app.di.Components).
 */
public abstract class AssociateAccountFragmentInjector implements MembersInjector<AssociateAccountFragment> {
    /**
     * A plain assignment: calling it again simply overwrites the field.
     */
    public static void injectEventBus(AssociateAccountFragment instance, Bus eventBus) {
        instance.eventBus = eventBus;
    }
}
