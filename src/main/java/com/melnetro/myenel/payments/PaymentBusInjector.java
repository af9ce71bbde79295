/*
 * Gives a PaymentsSectionFragment its event bus by assigning the fragment's eventBus field
 * directly.
 */
package com.melnetro.myenel.payments;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

public abstract class PaymentBusInjector implements MembersInjector<PaymentsSectionFragment> {

    public static void injectBus(PaymentsSectionFragment paymentsSectionFragment, Bus eventBus) {
        paymentsSectionFragment.eventBus = eventBus;
    }
}
