/*
 * Static helper that assigns the given Otto Bus to the non-household dialog's eventBus field.
 */
package app.consumption;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

public abstract class SecondaryBusInjector implements MembersInjector {

    public static void injectBus(NonHouseholdAssociateConsumptionDialog context, final Bus bus) {
        context.eventBus = bus;
    }

}
