/*
 * Hands ChangeAccountNameDialog its Bus by writing the passed bus straight into the dialog's
 * eventBus field; a later call overwrites it.
 */
package app.contact;

import com.squareup.otto.Bus;
import contact.ChangeAccountNameDialog;
import dagger.MembersInjector;

/**
 * Sets the injected members of ChangeAccountNameDialog (see app.di.Components).
 */
public abstract class ChangeAccountNameFragmentInjector implements MembersInjector<ChangeAccountNameDialog> {
    public static void injectEventBus(ChangeAccountNameDialog instance, Bus eventBus) {
        instance.eventBus = eventBus;
    }
}
