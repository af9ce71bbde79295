/*
 * Static helper that assigns the given Otto Bus to the dialog's eventBus field.
 */
package app.consumption;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

public abstract class MessageBusInjector implements MembersInjector {

    public static void injectBus(AssociateConsumptionDialog context, final Bus bus) {
        context.eventBus = bus;
    }

}
