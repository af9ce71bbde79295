/*
 * Static setters copy an Otto event bus and a view-model factory into AccountDeleteFragment. Each
 * writes one field by plain assignment, so calling again replaces the earlier value.
 */
package app.accountdelete;

import androidx.lifecycle.ViewModelProvider;
import app.account2.AccountDeleteFragment;
import com.squareup.otto.Bus;
import dagger.MembersInjector;

/**
 * Sets the injected members of AccountDeleteFragment (see app.di.Components).
 */
public abstract class AccountDeleteFragmentInjector implements MembersInjector<AccountDeleteFragment> {
    /**
     * The fragment lives in another package, so this assignment compiles only because the field is
     * public.
     */
    public static void injectEventBus(AccountDeleteFragment instance, Bus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectViewModelFactory(AccountDeleteFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
