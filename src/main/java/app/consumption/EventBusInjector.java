/*
 * Static helper that assigns the given Otto Bus to the fragment's eventBus field.
 */
package app.consumption;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

public abstract class EventBusInjector implements MembersInjector {

    public static void injectBus(ManageConsumptionPointsFragment context, final Bus bus) {
        context.eventBus = bus;
    }

}
