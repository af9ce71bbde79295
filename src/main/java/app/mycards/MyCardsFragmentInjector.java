package app.mycards;

import app.cards.MyCardsFragment;
import com.squareup.otto.Bus;
import dagger.MembersInjector;

/**
 * Sets the injected members of MyCardsFragment (see app.di.Components).
 */
public abstract class MyCardsFragmentInjector implements MembersInjector<MyCardsFragment> {
    public static void injectEventBus(MyCardsFragment instance, Bus eventBus) {
        instance.eventBus = eventBus;
    }
}
