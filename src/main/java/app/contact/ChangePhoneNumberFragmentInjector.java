/*
 * Gives ChangePhoneNumberDialog its Bus through one static method that assigns the passed bus to
 * the instance's eventBus field, replacing any earlier one.
 */
package app.contact;

import com.squareup.otto.Bus;
import contact.ChangePhoneNumberDialog;
import dagger.MembersInjector;

/**
 * Sets the injected members of ChangePhoneNumberDialog (see app.di.Components).
 */
public abstract class ChangePhoneNumberFragmentInjector implements MembersInjector<ChangePhoneNumberDialog> {
    public static void injectEventBus(ChangePhoneNumberDialog instance, Bus eventBus) {
        instance.eventBus = eventBus;
    }
}
