/*
 * Holds the members-injection step for the invoices and payments screen, which sets just the event
 * bus field on the given instance.
 */
package app.invoicesandpayments;

import com.squareup.otto.Bus;
import dagger.MembersInjector;
import invoices.InvoicesAndPaymentsFragment;

/**
 * Sets the injected members of InvoicesAndPaymentsFragment (see app.di.Components).
 */
public abstract class InvoicesAndPaymentsFragmentInjector implements MembersInjector<InvoicesAndPaymentsFragment> {
    public static void injectEventBus(InvoicesAndPaymentsFragment instance, Bus eventBus) {
        instance.eventBus = eventBus;
    }
}
