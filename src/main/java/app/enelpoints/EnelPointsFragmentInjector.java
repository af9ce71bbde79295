package app.enelpoints;

import com.squareup.otto.Bus;
import dagger.MembersInjector;
import points.EnelPointsFragment;

/**
 * Sets the injected members of EnelPointsFragment (see app.di.Components).
 */
public abstract class EnelPointsFragmentInjector implements MembersInjector<EnelPointsFragment> {
    public static void injectEventBus(EnelPointsFragment instance, Bus eventBus) {
        instance.eventBus = eventBus;
    }
}
