/*
 * Provider for the collect-username view model that holds four raw javax.inject Providers and
 * casts each of their values when get is called. The constructor and create only store the
 * providers. newInstance builds the view model from ready values, and get calls it after the
 * casts. Nothing is cached, so every get reads all four providers.
 */
package app.send;

import com.melnetro.myenel.common.rxusecase.DeleteAccountUseCase;
import com.melnetro.myenel.common.rxusecase.ValidateCfeAttributesUseCase;

import javax.inject.Provider;

import app.biometric2.ServiceSession;
import app.contact.CollectUsernameViewModel;
import app.ui.resource.StringProvider;

/**
 * Builds the CollectUsernameViewModel of the collect-username dialog from four providers, in the
 * order of the view model's constructor: StringProvider, ServiceSession, DeleteAccountUseCase,
 * ValidateCfeAttributesUseCase.
 */
public final class SendViewModelFactory implements Provider {
    /**
     * Raw Provider types are checked only by the casts in get, so a provider of the wrong type
     * fails there with a ClassCastException.
     */
    private final Provider stringProvider;
    private final Provider sessionProvider;
    private final Provider deleteAccountProvider;
    private final Provider validateCfeAttributesProvider;

    public SendViewModelFactory(Provider stringProvider, Provider sessionProvider,
                                Provider deleteAccountProvider, Provider validateCfeAttributesProvider) {
        this.stringProvider = stringProvider;
        this.sessionProvider = sessionProvider;
        this.deleteAccountProvider = deleteAccountProvider;
        this.validateCfeAttributesProvider = validateCfeAttributesProvider;
    }

    /**
     * Same result as the constructor, taking the providers in the same order.
     */
    public static SendViewModelFactory create(Provider stringProvider,
                                              Provider sessionProvider,
                                              Provider deleteAccountProvider,
                                              Provider validateCfeAttributesProvider) {
        return new SendViewModelFactory(stringProvider, sessionProvider, deleteAccountProvider,
                validateCfeAttributesProvider);
    }

    /**
     * Builds from ready values without the providers; the argument order must match
     * CollectUsernameViewModel's constructor.
     */
    public static CollectUsernameViewModel newInstance(
            StringProvider stringProvider, ServiceSession serviceSession,
            DeleteAccountUseCase deleteAccountUseCase,
            ValidateCfeAttributesUseCase validateCfeAttributesUseCase) {
        return new CollectUsernameViewModel(stringProvider, serviceSession, deleteAccountUseCase,
                validateCfeAttributesUseCase);
    }

    /**
     * Each call builds a new view model from the providers' current values.
     */
    @Override
    public CollectUsernameViewModel get() {
        // Each cast pairs with one field. If two providers are swapped in the constructor, the
        // mistake only shows up here, at runtime, as a ClassCastException.
        return newInstance((StringProvider) stringProvider.get(), (ServiceSession) sessionProvider.get(),
                (DeleteAccountUseCase) deleteAccountProvider.get(),
                (ValidateCfeAttributesUseCase) validateCfeAttributesProvider.get());
    }
}
