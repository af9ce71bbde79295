/*
 * One static setter writes the given bus into a CompareConsumptionFragment's eventBus field, which
 * this package must be able to reach.
 */
package app.compare;

import com.squareup.otto.Bus;
import dagger.MembersInjector;
import index.compare.CompareConsumptionFragment;

/**
 * Sets the injected members of CompareConsumptionFragment (see app.di.Components).
 */
public abstract class CompareConsumptionFragmentInjector implements MembersInjector<CompareConsumptionFragment> {
    public static void injectEventBus(CompareConsumptionFragment instance, Bus eventBus) {
        instance.eventBus = eventBus;
    }
}
