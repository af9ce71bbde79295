/*
 * Keeps five untyped providers and, on each get(), takes one value from each and passes them to a
 * new PushNavigationPresenter. Because the providers are raw, their types are checked only by the
 * casts in get(). A provider bound to the wrong type therefore fails there with
 * ClassCastException, not when the factory is built. Nothing is cached, so two get() calls give
 * two presenters and call each provider twice.
 */
package app.dashboard;

import com.melnetro.myenel.common.rxusecase.GetDashboardEventsUseCase;
import com.melnetro.myenel.common.rxusecase.LogoutUseCase;

import javax.inject.Provider;

import app.biometric2.ServiceSession;
import app.ui.resource.StringProvider;
import connectivity.ConnectivityChecker;

/**
 * Builds the dashboard's PushNavigationPresenter from its providers (see app.di.Components), a new
 * one on every get().
 */
public final class LoginViewModelFactory implements Provider {
    private final Provider connectivityProvider;
    private final Provider stringProvider;
    private final Provider sessionProvider;
    private final Provider eventsProvider;
    private final Provider logoutProvider;

    public LoginViewModelFactory(Provider connectivityProvider, Provider stringProvider, Provider sessionProvider,
            Provider eventsProvider, Provider logoutProvider) {
        this.connectivityProvider = connectivityProvider;
        this.stringProvider = stringProvider;
        this.sessionProvider = sessionProvider;
        this.eventsProvider = eventsProvider;
        this.logoutProvider = logoutProvider;
    }

    public static LoginViewModelFactory create(Provider connectivityProvider, Provider stringProvider,
            Provider sessionProvider, Provider eventsProvider, Provider logoutProvider) {
        return new LoginViewModelFactory(connectivityProvider, stringProvider, sessionProvider, eventsProvider,
                logoutProvider);
    }

    @Override
    public PushNavigationPresenter get() {
        // Java evaluates arguments left to right, so connectivity is fetched first and logout
        // last; a provider that throws stops the ones after it.
        return new PushNavigationPresenter((ConnectivityChecker) connectivityProvider.get(),
                (StringProvider) stringProvider.get(), (ServiceSession) sessionProvider.get(),
                (GetDashboardEventsUseCase) eventsProvider.get(), (LogoutUseCase) logoutProvider.get());
    }
}
