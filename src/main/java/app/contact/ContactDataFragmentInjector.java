package app.contact;

import com.squareup.otto.Bus;
import contact.ContactDataFragment;
import dagger.MembersInjector;

/**
 * Sets the injected members of ContactDataFragment (see app.di.Components).
 */
public abstract class ContactDataFragmentInjector implements MembersInjector<ContactDataFragment> {
    public static void injectEventBus(ContactDataFragment instance, Bus eventBus) {
        instance.eventBus = eventBus;
    }
}
