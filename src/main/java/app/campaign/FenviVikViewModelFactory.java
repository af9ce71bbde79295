package app.campaign;

import com.melnetro.myenel.common.rxusecase.GetSaleCampaignsUseCase;

import javax.inject.Provider;

import app.biometric2.ServiceSession;
import app.fenvivik.CampaignListViewModel;
import app.ui.resource.StringProvider;

/**
 * The type FenviVik view model factory.
 */
public final class FenviVikViewModelFactory implements Provider {
    /**
     * get() reads these providers in declaration order: the ServiceSession, the StringProvider and
     * the GetSaleCampaignsUseCase.
     */
    private final Provider sessionProvider;
    private final Provider stringProvider;
    private final Provider campaignsProvider;

    /**
     * Instantiates a new FenviVik view model factory.
     *
     * @param sessionProvider   the session provider
     * @param stringProvider    the string provider
     * @param campaignsProvider the sale campaigns use case provider
     */
    public FenviVikViewModelFactory(Provider sessionProvider, Provider stringProvider,
                                    Provider campaignsProvider) {
        this.sessionProvider = sessionProvider;
        this.stringProvider = stringProvider;
        this.campaignsProvider = campaignsProvider;
    }

    /**
     * Create FenviVik view model factory.
     *
     * @param sessionProvider   the session provider
     * @param stringProvider    the string provider
     * @param campaignsProvider the sale campaigns use case provider
     * @return the FenviVik view model factory
     */
    public static FenviVikViewModelFactory create(Provider sessionProvider, Provider stringProvider,
                                                  Provider campaignsProvider) {
        // Nothing is resolved here; each provider is read only when get() runs.
        return new FenviVikViewModelFactory(sessionProvider, stringProvider, campaignsProvider);
    }

    /**
     * New instance campaign list view model.
     *
     * @param serviceSession          the session
     * @param stringProvider          the resource provider
     * @param getSaleCampaignsUseCase the sale campaigns use case
     * @return the campaign list view model
     */
    public static CampaignListViewModel newInstance(ServiceSession serviceSession,
                                                    StringProvider stringProvider,
                                                    GetSaleCampaignsUseCase getSaleCampaignsUseCase) {
        return new CampaignListViewModel(serviceSession, stringProvider, getSaleCampaignsUseCase);
    }

    /**
     * Every call asks each provider for a value and builds a new view model.
     */
    @Override
    public CampaignListViewModel get() {
        return newInstance((ServiceSession) sessionProvider.get(), (StringProvider) stringProvider.get(),
                (GetSaleCampaignsUseCase) campaignsProvider.get());
    }
}
