package com.melnetro.myenel.account.authentication.profile.update;

import com.melnetro.myenel.common.rxusecase.DeleteAccountUseCase;
import com.melnetro.myenel.common.rxusecase.HasElectronicInvoiceUseCase;
import com.melnetro.myenel.common.rxusecase.UpdateProfileUseCase;
import com.melnetro.myenel.common.rxusecase.ValidateCnpUseCase;
import com.melnetro.myenel.common.rxusecase.ValidateCuiUseCase;

import javax.inject.Provider;

import app.ui.resource.StringProvider;

import app.biometric2.ServiceSession;

/**
 * The type Profile update factory.
 */
public final class ProfileUpdateFactory implements Provider {
    /**
     * get() uses these providers in declaration order, and their names do not match what they
     * supply: accountProvider gives the StringProvider, sessionProvider the ServiceSession,
     * profileProvider the ValidateCuiUseCase, addressProvider the ValidateCnpUseCase,
     * contactProvider the UpdateProfileUseCase, emailProvider the HasElectronicInvoiceUseCase and
     * phoneProvider the DeleteAccountUseCase.
     */
    private final Provider accountProvider;
    private final Provider sessionProvider;
    private final Provider profileProvider;
    private final Provider addressProvider;
    private final Provider contactProvider;
    private final Provider emailProvider;
    private final Provider phoneProvider;

    /**
     * Instantiates a new Profile update factory.
     *
     * @param accountProvider          the account provider
     * @param sessionProvider          the session provider
     * @param profileProvider          the profile provider
     * @param addressProvider          the address provider
     * @param contactProvider          the contact provider
     * @param emailProvider            the email provider
     * @param phoneProvider            the phone provider
     */
    public ProfileUpdateFactory(Provider accountProvider, Provider sessionProvider,
                                Provider profileProvider, Provider addressProvider,
                                Provider contactProvider, Provider emailProvider,
                                Provider phoneProvider) {
        this.accountProvider = accountProvider;
        this.sessionProvider = sessionProvider;
        this.profileProvider = profileProvider;
        this.addressProvider = addressProvider;
        this.contactProvider = contactProvider;
        this.emailProvider = emailProvider;
        this.phoneProvider = phoneProvider;
    }

    /**
     * Create profile update factory.
     *
     * @param accountProvider          the account provider
     * @param sessionProvider          the session provider
     * @param profileProvider          the profile provider
     * @param addressProvider          the address provider
     * @param contactProvider          the contact provider
     * @param emailProvider            the email provider
     * @param phoneProvider            the phone provider
     * @return the profile update factory
     */
    public static ProfileUpdateFactory create(Provider accountProvider,
                                              Provider sessionProvider,
                                              Provider profileProvider,
                                              Provider addressProvider,
                                              Provider contactProvider,
                                              Provider emailProvider,
                                              Provider phoneProvider) {
        // Takes the providers in the same order as the constructor. Nothing is resolved here; each
        // provider is read only when get() runs.
        return new ProfileUpdateFactory(accountProvider, sessionProvider, profileProvider,
                addressProvider, contactProvider, emailProvider, phoneProvider);
    }

    /**
     * New instance profile update view model.
     *
     * @param stringProvider           the resource provider
     * @param serviceSession           the session
     * @param validateCuiUseCase       the validate cui use case
     * @param validateCnpUseCase       the validate cnp use case
     * @param updateProfileUseCase     the update profile use case
     * @param hasElectronicInvoiceUseCase the electronic invoice use case
     * @param deleteAccountUseCase     the delete account use case
     * @return the profile update view model
     */
    public static ProfileUpdateViewModel newInstance(
            StringProvider stringProvider, ServiceSession serviceSession,
            ValidateCuiUseCase validateCuiUseCase, ValidateCnpUseCase validateCnpUseCase,
            UpdateProfileUseCase updateProfileUseCase, HasElectronicInvoiceUseCase hasElectronicInvoiceUseCase,
            DeleteAccountUseCase deleteAccountUseCase) {
        // Builds a view model straight from already resolved dependencies. The arguments are
        // passed to the view model constructor in the order they arrive.
        return new ProfileUpdateViewModel(stringProvider, serviceSession, validateCuiUseCase,
                validateCnpUseCase, updateProfileUseCase, hasElectronicInvoiceUseCase,
                deleteAccountUseCase);
    }

    /**
     * Every call asks each provider for a value and builds a new view model. Each result is cast
     * to the parameter type at the same position, so a provider passed in the wrong slot fails
     * here with a ClassCastException, not when the factory is created.
     */
    @Override
    public ProfileUpdateViewModel get() {
        return newInstance((StringProvider) accountProvider.get(), (ServiceSession) sessionProvider.get(),
                (ValidateCuiUseCase) profileProvider.get(), (ValidateCnpUseCase) addressProvider.get(),
                (UpdateProfileUseCase) contactProvider.get(), (HasElectronicInvoiceUseCase) emailProvider.get(),
                (DeleteAccountUseCase) phoneProvider.get());
    }
}
