/*
 * Dagger members-injection helpers for the points map fragment: each static method writes one
 * dependency straight into a field of the given instance, so those fields must be reachable from
 * this package.
 */
package app.enelpointsmap;

import app.points.EnelPointsMapFragment;
import app.ui.PlayServicesAvailability;
import com.squareup.otto.Bus;
import dagger.MembersInjector;

/**
 * Sets the injected members of EnelPointsMapFragment (see app.di.Components).
 */
public abstract class EnelPointsMapFragmentInjector implements MembersInjector<EnelPointsMapFragment> {
    public static void injectEventBus(EnelPointsMapFragment instance, Bus eventBus) {
        instance.eventBus = eventBus;
    }

    /**
     * The availability helper is stored in the fragment's apiAvailability field.
     */
    public static void injectNavigator(EnelPointsMapFragment instance, PlayServicesAvailability navigator) {
        instance.apiAvailability = navigator;
    }
}
