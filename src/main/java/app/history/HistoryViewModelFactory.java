/*
 * Builds HistoryViewModel for dependency injection: the constructor or create() keeps five untyped
 * providers, and get() resolves them, casts each result to its parameter type and passes them to
 * newInstance, which calls the view model constructor directly.
 */
package app.history;

import com.melnetro.myenel.common.rxusecase.ChangeUsernameUseCase;
import com.melnetro.myenel.common.rxusecase.DeleteAccountUseCase;
import com.melnetro.myenel.common.rxusecase.ValidateCfeAttributesUseCase;

import javax.inject.Provider;

import app.biometric2.ServiceSession;
import app.ui.resource.StringProvider;

/**
 * Provider of HistoryViewModel for the view-model map of app/di/Components.java. Each get() asks
 * the providers, in constructor order, and builds a new view model.
 */
public final class HistoryViewModelFactory implements Provider<HistoryViewModel> {
    /**
     * The providers are raw, so a provider of the wrong type shows up as a ClassCastException only
     * when get() runs, not when the factory is built.
     */
    private final Provider stringProvider;
    private final Provider sessionProvider;
    private final Provider deleteAccountProvider;
    private final Provider validateCfeAttributesProvider;
    private final Provider changeUsernameProvider;

    public HistoryViewModelFactory(Provider stringProvider, Provider sessionProvider,
                                   Provider deleteAccountProvider, Provider validateCfeAttributesProvider,
                                   Provider changeUsernameProvider) {
        this.stringProvider = stringProvider;
        this.sessionProvider = sessionProvider;
        this.deleteAccountProvider = deleteAccountProvider;
        this.validateCfeAttributesProvider = validateCfeAttributesProvider;
        this.changeUsernameProvider = changeUsernameProvider;
    }

    /**
     * A static entry point equal to calling the constructor with the same five providers in the
     * same order.
     */
    public static HistoryViewModelFactory create(Provider stringProvider, Provider sessionProvider,
                                                 Provider deleteAccountProvider,
                                                 Provider validateCfeAttributesProvider,
                                                 Provider changeUsernameProvider) {
        return new HistoryViewModelFactory(stringProvider, sessionProvider, deleteAccountProvider,
                validateCfeAttributesProvider, changeUsernameProvider);
    }

    /**
     * Lets a caller that already holds the five dependencies build a view model without providers;
     * get() goes through here too.
     */
    public static HistoryViewModel newInstance(StringProvider stringProvider, ServiceSession serviceSession,
                                               DeleteAccountUseCase deleteAccountUseCase,
                                               ValidateCfeAttributesUseCase validateCfeAttributesUseCase,
                                               ChangeUsernameUseCase changeUsernameUseCase) {
        return new HistoryViewModel(stringProvider, serviceSession, deleteAccountUseCase,
                validateCfeAttributesUseCase, changeUsernameUseCase);
    }

    @Override
    public HistoryViewModel get() {
        // The casts follow the view model's parameter order: strings, session, delete-account,
        // CFE-attribute check, change-username; two providers swapped in create() fail here at the
        // first mismatched cast.
        return newInstance((StringProvider) stringProvider.get(), (ServiceSession) sessionProvider.get(),
                (DeleteAccountUseCase) deleteAccountProvider.get(),
                (ValidateCfeAttributesUseCase) validateCfeAttributesProvider.get(),
                (ChangeUsernameUseCase) changeUsernameProvider.get());
    }
}
