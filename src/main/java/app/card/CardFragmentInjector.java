/*
 * Static setters write the bus and view-model factory into a CardDialogFragment's lateinit fields;
 * both must be set before onCreateView reads the factory.
 */
package app.card;

import androidx.lifecycle.ViewModelProvider;
import com.squareup.otto.Bus;
import dagger.MembersInjector;

/**
 * Sets the injected members of CardDialogFragment (see app.di.Components).
 */
public abstract class CardFragmentInjector implements MembersInjector<CardDialogFragment> {
    public static void injectEventBus(CardDialogFragment instance, Bus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectViewModelFactory(CardDialogFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
