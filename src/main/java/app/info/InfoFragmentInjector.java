package app.info;

import app.jaldalio.InfoFragment;
import com.squareup.otto.Bus;
import dagger.MembersInjector;

/**
 * Sets the injected members of InfoFragment (see app.di.Components).
 */
public abstract class InfoFragmentInjector implements MembersInjector<InfoFragment> {
    public static void injectEventBus(InfoFragment instance, Bus eventBus) {
        instance.eventBus = eventBus;
    }
}
