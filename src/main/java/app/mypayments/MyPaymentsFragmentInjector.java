package app.mypayments;

import com.squareup.otto.Bus;
import dagger.MembersInjector;
import payments.ui.MyPaymentsFragment;

/**
 * Sets the injected members of MyPaymentsFragment (see app.di.Components).
 */
public abstract class MyPaymentsFragmentInjector implements MembersInjector<MyPaymentsFragment> {
    public static void injectEventBus(MyPaymentsFragment instance, Bus eventBus) {
        instance.eventBus = eventBus;
    }
}
