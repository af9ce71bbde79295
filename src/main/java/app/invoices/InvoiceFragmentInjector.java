/*
 * Dagger members-injection helper for the invoice fragment: its static method writes the bus
 * directly into the instance's field.
 */
package app.invoices;

import com.melnetro.myenel.payments.invoices.InvoiceFragment;
import com.squareup.otto.Bus;
import dagger.MembersInjector;

/**
 * Sets the injected members of InvoiceFragment (see app.di.Components).
 */
public abstract class InvoiceFragmentInjector implements MembersInjector<InvoiceFragment> {
    public static void injectEventBus(InvoiceFragment instance, Bus eventBus) {
        instance.eventBus = eventBus;
    }
}
