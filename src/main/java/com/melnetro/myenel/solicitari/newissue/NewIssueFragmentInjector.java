package com.melnetro.myenel.solicitari.newissue;

import dagger.MembersInjector;

/**
 * Sets the injected members of SolicitareNewFragment (see app.di.Components).
 */
public abstract class NewIssueFragmentInjector implements MembersInjector<SolicitareNewFragment> {
    public static void injectNewIssueStore(SolicitareNewFragment instance, NewIssueViewModel newIssueStore) {
        instance.viewModel = newIssueStore;
    }
}
