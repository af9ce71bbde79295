package app.contact;

import com.squareup.otto.Bus;
import contact.ChangeEmailDialog;
import dagger.MembersInjector;

/**
 * Sets the injected members of ChangeEmailDialog (see app.di.Components).
 */
public abstract class ChangeEmailFragmentInjector implements MembersInjector<ChangeEmailDialog> {
    public static void injectEventBus(ChangeEmailDialog instance, Bus eventBus) {
        instance.eventBus = eventBus;
    }
}
