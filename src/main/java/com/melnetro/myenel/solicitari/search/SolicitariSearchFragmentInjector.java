package com.melnetro.myenel.solicitari.search;

import dagger.MembersInjector;

/**
 * Sets the injected members of SolicitariSearchFragment (see app.di.Components).
 */
public abstract class SolicitariSearchFragmentInjector implements MembersInjector<SolicitariSearchFragment> {
    public static void injectSearchStore(SolicitariSearchFragment instance, SearchViewModel searchStore) {
        instance.viewModel = searchStore;
    }
}
