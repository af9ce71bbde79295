/*
 * Gives a MeterIndexFragment its event bus by assigning the fragment's eventBus field directly.
 */
package com.melnetro.myenel.index.send;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

public abstract class IndexSendBusInjector implements MembersInjector<MeterIndexFragment>{

    public static void injectBus(MeterIndexFragment fragment, Bus bus) {
        fragment.eventBus = bus;
    }
}
