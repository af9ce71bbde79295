/*
 * Gives an IndexHistoryFragment its event bus by assigning the fragment's eventBus field directly.
 */
package com.melnetro.myenel.index.history;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

public abstract class IndexHistoryBusInjector implements MembersInjector<IndexHistoryFragment>{

    public static void injectBus(IndexHistoryFragment fragment, Bus bus) {
        fragment.eventBus = bus;
    }
}
