/*
 * Builds MigrationViewModel instances for injection. The seven providers are stored at
 * construction, and each get pulls one value from every provider. It casts each value to the type
 * the view model's constructor expects and passes them through newInstance. The static create and
 * newInstance let callers either wrap providers or build a view model from ready values. Both
 * paths reach the same constructor.
 */
package app.auth;

import com.melnetro.myenel.common.rxusecase.DeleteAccountUseCase;
import com.melnetro.myenel.common.rxusecase.HasElectronicInvoiceUseCase;
import com.melnetro.myenel.common.rxusecase.UpdateProfileUseCase;
import com.melnetro.myenel.common.rxusecase.ValidateCnpUseCase;
import com.melnetro.myenel.common.rxusecase.ValidateCuiUseCase;

import javax.inject.Provider;

import app.biometric2.ServiceSession;
import app.migration.MigrationViewModel;
import app.ui.resource.StringProvider;

/**
 * Builds the MigrationViewModel of the migration dialog (MigrationDialogFragment) from seven
 * providers, in the order of the view model's constructor: StringProvider, ServiceSession,
 * ValidateCuiUseCase, ValidateCnpUseCase, UpdateProfileUseCase, HasElectronicInvoiceUseCase,
 * DeleteAccountUseCase.
 */
public final class AuthViewModelFactory implements Provider {
    /**
     * These are raw providers, so nothing checks what they yield until get casts it. A provider of
     * the wrong type fails only then, with ClassCastException.
     */
    private final Provider stringProvider;
    private final Provider sessionProvider;
    private final Provider validateCuiProvider;
    private final Provider validateCnpProvider;
    private final Provider updateProfileProvider;
    private final Provider electronicInvoiceProvider;
    private final Provider deleteAccountProvider;

    /**
     * Only stores the providers; none of them is called until get.
     */
    public AuthViewModelFactory(Provider stringProvider, Provider sessionProvider,
                                Provider validateCuiProvider, Provider validateCnpProvider,
                                Provider updateProfileProvider, Provider electronicInvoiceProvider,
                                Provider deleteAccountProvider) {
        this.stringProvider = stringProvider;
        this.sessionProvider = sessionProvider;
        this.validateCuiProvider = validateCuiProvider;
        this.validateCnpProvider = validateCnpProvider;
        this.updateProfileProvider = updateProfileProvider;
        this.electronicInvoiceProvider = electronicInvoiceProvider;
        this.deleteAccountProvider = deleteAccountProvider;
    }

    /**
     * Takes the same arguments in the same order as the constructor and returns a new factory. No
     * view model is built here.
     */
    public static AuthViewModelFactory create(Provider stringProvider,
                                              Provider sessionProvider,
                                              Provider validateCuiProvider,
                                              Provider validateCnpProvider,
                                              Provider updateProfileProvider,
                                              Provider electronicInvoiceProvider,
                                              Provider deleteAccountProvider) {
        return new AuthViewModelFactory(stringProvider, sessionProvider, validateCuiProvider,
                validateCnpProvider, updateProfileProvider, electronicInvoiceProvider,
                deleteAccountProvider);
    }

    /**
     * Builds a view model straight from ready values, without providers. Because get goes through
     * this method too, both ways of building use one argument order.
     */
    public static MigrationViewModel newInstance(
            StringProvider stringProvider, ServiceSession serviceSession,
            ValidateCuiUseCase validateCuiUseCase, ValidateCnpUseCase validateCnpUseCase,
            UpdateProfileUseCase updateProfileUseCase, HasElectronicInvoiceUseCase hasElectronicInvoiceUseCase,
            DeleteAccountUseCase deleteAccountUseCase) {
        return new MigrationViewModel(stringProvider, serviceSession, validateCuiUseCase,
                validateCnpUseCase, updateProfileUseCase, hasElectronicInvoiceUseCase,
                deleteAccountUseCase);
    }

    /**
     * Each call builds a new view model from the providers' current values.
     */
    @Override
    public MigrationViewModel get() {
        // Java evaluates these arguments left to right, so each provider is called exactly once
        // per get, in constructor order. If a provider returns a new object on each call, every
        // view model gets its own.
        return newInstance((StringProvider) stringProvider.get(), (ServiceSession) sessionProvider.get(),
                (ValidateCuiUseCase) validateCuiProvider.get(), (ValidateCnpUseCase) validateCnpProvider.get(),
                (UpdateProfileUseCase) updateProfileProvider.get(), (HasElectronicInvoiceUseCase) electronicInvoiceProvider.get(),
                (DeleteAccountUseCase) deleteAccountProvider.get());
    }
}
