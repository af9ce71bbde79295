package app.notice;

import app.prilelio.PrileLioFragment;
import com.squareup.otto.Bus;
import dagger.MembersInjector;

/**
 * Sets the injected members of PrileLioFragment (see app.di.Components).
 */
public abstract class PrileLioFragmentInjector implements MembersInjector<PrileLioFragment> {
    public static void injectEventBus(PrileLioFragment instance, Bus eventBus) {
        instance.eventBus = eventBus;
    }
}
