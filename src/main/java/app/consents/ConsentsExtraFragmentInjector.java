/*
 * One static setter writes the given bus into ConsentSummaryFragment's eventBus field, the bus
 * that onConsentsSaved later posts on.
 */
package app.consents;

import app.consents.ui.ConsentSummaryFragment;
import com.squareup.otto.Bus;
import dagger.MembersInjector;

/**
 * Sets the injected members of ConsentSummaryFragment (see app.di.Components).
 */
public abstract class ConsentsExtraFragmentInjector implements MembersInjector<ConsentSummaryFragment> {
    public static void injectEventBus(ConsentSummaryFragment instance, Bus eventBus) {
        instance.eventBus = eventBus;
    }
}
