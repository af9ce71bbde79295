/*
 * Holds the Application and supplies, through one Provider class per object, the contexts,
 * session, push handling, bus, connectivity check, strings, app store and claims view models of
 * the graph. Each provider class has a private constructor, so the static create() is the only way
 * to get one. Most create() methods also accept the module and sometimes extra providers, which
 * they drop, keeping only what get() reads. No class caches: get() returns the held Application,
 * forwards to another provider, or builds a new object on every call.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import com.melnetro.myenel.notifications.FirebasePushNotificationManager;
import com.melnetro.myenel.notifications.MessageHandler;
import com.melnetro.myenel.notifications.PushMessageNotifier;
import com.melnetro.myenel.solicitari.newissue.NewIssueViewModel;
import com.melnetro.myenel.solicitari.search.SearchViewModel;
import com.squareup.otto.Bus;

import javax.inject.Provider;

import app.biometric2.ServiceSession;
import app.events.EventBridge;
import app.ui.PlayServicesAvailability;
import app.ui.PlayServicesAvailabilityImpl;
import app.ui.resource.StringProvider;
import app.ui.resource.StringResourceProvider;
import appstore.AppStore;
import connectivity.ConnectivityChecker;
import connectivity.NetworkConnectivityChecker;
import repository.ClaimsRepository;

/**
 * The application-wide objects of the graph. Components reaches each one through its factory below.
 */
public final class AppModule {
    /**
     * Only ProvideClientConfig and ProvideApiClient read this directly; every other factory
     * reaches a context only through the context provider it was given.
     */
    final Application application;

    public AppModule(Application application) {
        this.application = application;
    }
}

/**
 * Returns the same Application on every get(), so whatever is built from this provider shares that
 * one context.
 */
final class AppModule_ProvideClientConfigFactory implements Provider<Context> {
    private final AppModule module;

    private AppModule_ProvideClientConfigFactory(AppModule module) {
        this.module = module;
    }

    static AppModule_ProvideClientConfigFactory create(AppModule module) {
        return new AppModule_ProvideClientConfigFactory(module);
    }

    @Override
    public Context get() {
        return module.application;
    }
}

/** The context the SOAP calls run in. */
final class AppModule_ProvideApiServiceFactory implements Provider<Context> {
    private final Provider<Context> clientConfig;

    private AppModule_ProvideApiServiceFactory(Provider<Context> clientConfig) {
        this.clientConfig = clientConfig;
    }

    /**
     * The module argument is unused; only the context provider is kept.
     */
    static AppModule_ProvideApiServiceFactory create(AppModule module, Provider<Context> clientConfig) {
        return new AppModule_ProvideApiServiceFactory(clientConfig);
    }

    /**
     * Forwards without caching, so each get() asks clientConfig again.
     */
    @Override
    public Context get() {
        return clientConfig.get();
    }
}

/** The context whose preferences hold the session. */
final class AppModule_ProvideSessionStoreFactory implements Provider<Context> {
    private final Provider<Context> clientConfig;

    private AppModule_ProvideSessionStoreFactory(Provider<Context> clientConfig) {
        this.clientConfig = clientConfig;
    }

    static AppModule_ProvideSessionStoreFactory create(AppModule module, Provider<Context> clientConfig) {
        return new AppModule_ProvideSessionStoreFactory(clientConfig);
    }

    @Override
    public Context get() {
        return clientConfig.get();
    }
}

/**
 * Builds a new ServiceSession on every get(), so two calls give two session objects.
 */
final class AppModule_ProvideUserSessionFactory implements Provider<ServiceSession> {
    private final Provider<Context> sessionStore;

    private AppModule_ProvideUserSessionFactory(Provider<Context> sessionStore) {
        this.sessionStore = sessionStore;
    }

    /**
     * Of the three context providers only sessionStore is kept; clientConfig and apiService are
     * accepted and dropped, so the session's context comes from the session-store chain alone.
     */
    static AppModule_ProvideUserSessionFactory create(AppModule module, Provider<Context> clientConfig, Provider<Context> apiService,
            Provider<Context> sessionStore) {
        return new AppModule_ProvideUserSessionFactory(sessionStore);
    }

    @Override
    public ServiceSession get() {
        return new ServiceSession(sessionStore.get());
    }
}

/**
 * Takes no inputs; each get() makes a new PushMessageNotifier.
 */
final class AppModule_ProvideNotificationHelperFactory implements Provider<PushMessageNotifier> {
    static AppModule_ProvideNotificationHelperFactory create(AppModule module) {
        return new AppModule_ProvideNotificationHelperFactory();
    }

    @Override
    public PushMessageNotifier get() {
        return new PushMessageNotifier();
    }
}

/**
 * Combines the context, session, analytics bridge and notifier into a
 * FirebasePushNotificationManager, handed out as a MessageHandler.
 */
final class AppModule_ProvidePushRegistrarFactory implements Provider<MessageHandler> {
    private final Provider<Context> clientConfig;
    private final Provider<ServiceSession> userSession;
    private final Provider<EventBridge> preferences;
    private final Provider<PushMessageNotifier> notificationHelper;

    private AppModule_ProvidePushRegistrarFactory(Provider<Context> clientConfig, Provider<ServiceSession> userSession,
            Provider<EventBridge> preferences, Provider<PushMessageNotifier> notificationHelper) {
        this.clientConfig = clientConfig;
        this.userSession = userSession;
        this.preferences = preferences;
        this.notificationHelper = notificationHelper;
    }

    static AppModule_ProvidePushRegistrarFactory create(AppModule module, Provider<Context> clientConfig, Provider<ServiceSession> userSession,
            Provider<EventBridge> preferences, Provider<PushMessageNotifier> notificationHelper) {
        return new AppModule_ProvidePushRegistrarFactory(clientConfig, userSession, preferences, notificationHelper);
    }

    @Override
    public MessageHandler get() {
        // Each get() calls all four input providers once, left to right, and builds a fresh
        // manager over whatever they return.
        return new FirebasePushNotificationManager(clientConfig.get(), userSession.get(), preferences.get(), notificationHelper.get());
    }
}

/**
 * Wraps the context in a new PlayServicesAvailabilityImpl on every get().
 */
final class AppModule_ProvideNavigatorFactory implements Provider<PlayServicesAvailability> {
    private final Provider<Context> clientConfig;

    private AppModule_ProvideNavigatorFactory(Provider<Context> clientConfig) {
        this.clientConfig = clientConfig;
    }

    static AppModule_ProvideNavigatorFactory create(AppModule module, Provider<Context> clientConfig) {
        return new AppModule_ProvideNavigatorFactory(clientConfig);
    }

    @Override
    public PlayServicesAvailability get() {
        return new PlayServicesAvailabilityImpl(clientConfig.get());
    }
}

/**
 * Events posted on one Otto Bus reach only handlers registered on that same instance, so the new
 * Bus from each get() does not see events posted on another.
 */
final class AppModule_ProvideEventBusFactory implements Provider<Bus> {
    static AppModule_ProvideEventBusFactory create(AppModule module) {
        return new AppModule_ProvideEventBusFactory();
    }

    @Override
    public Bus get() {
        return new Bus();
    }
}

/**
 * Returns a new NetworkConnectivityChecker over the context, typed as ConnectivityChecker.
 */
final class AppModule_ProvideDataRepositoryFactory implements Provider<ConnectivityChecker> {
    private final Provider<Context> clientConfig;

    private AppModule_ProvideDataRepositoryFactory(Provider<Context> clientConfig) {
        this.clientConfig = clientConfig;
    }

    static AppModule_ProvideDataRepositoryFactory create(AppModule module, Provider<Context> clientConfig) {
        return new AppModule_ProvideDataRepositoryFactory(clientConfig);
    }

    @Override
    public ConnectivityChecker get() {
        return new NetworkConnectivityChecker(clientConfig.get());
    }
}

/**
 * Builds the StringResourceProvider over the Application itself and not through a context
 * provider, so no context chain in the graph affects it.
 */
final class AppModule_ProvideApiClientFactory implements Provider<StringProvider> {
    private final AppModule module;

    private AppModule_ProvideApiClientFactory(AppModule module) {
        this.module = module;
    }

    static AppModule_ProvideApiClientFactory create(AppModule module) {
        return new AppModule_ProvideApiClientFactory(module);
    }

    @Override
    public StringProvider get() {
        return new StringResourceProvider(module.application);
    }
}

/**
 * Each get() returns a new AppStore over the context.
 */
final class AppModule_ProvideLocationTrackerFactory implements Provider<AppStore> {
    private final Provider<Context> clientConfig;

    private AppModule_ProvideLocationTrackerFactory(Provider<Context> clientConfig) {
        this.clientConfig = clientConfig;
    }

    static AppModule_ProvideLocationTrackerFactory create(AppModule module, Provider<Context> clientConfig) {
        return new AppModule_ProvideLocationTrackerFactory(clientConfig);
    }

    @Override
    public AppStore get() {
        return new AppStore(clientConfig.get());
    }
}

/**
 * Builds a new ClaimsRepository from the session returned at get() time.
 */
final class AppModule_ProvideBillFactoryFactory implements Provider<ClaimsRepository> {
    private final Provider<ServiceSession> userSession;

    private AppModule_ProvideBillFactoryFactory(Provider<ServiceSession> userSession) {
        this.userSession = userSession;
    }

    static AppModule_ProvideBillFactoryFactory create(AppModule module, Provider<ServiceSession> userSession) {
        return new AppModule_ProvideBillFactoryFactory(userSession);
    }

    @Override
    public ClaimsRepository get() {
        return new ClaimsRepository(userSession.get());
    }
}

/**
 * SearchViewModel gets a session and a ClaimsRepository, and both are fetched again at every
 * get().
 */
final class AppModule_ProvideSearchStoreFactory implements Provider<SearchViewModel> {
    private final Provider<ServiceSession> userSession;
    private final Provider<ClaimsRepository> billFactory;

    private AppModule_ProvideSearchStoreFactory(Provider<ServiceSession> userSession, Provider<ClaimsRepository> billFactory) {
        this.userSession = userSession;
        this.billFactory = billFactory;
    }

    static AppModule_ProvideSearchStoreFactory create(AppModule module, Provider<ServiceSession> userSession,
            Provider<ClaimsRepository> billFactory) {
        return new AppModule_ProvideSearchStoreFactory(userSession, billFactory);
    }

    @Override
    public SearchViewModel get() {
        return new SearchViewModel(userSession.get(), billFactory.get());
    }
}

/**
 * NewIssueViewModel needs only the session, fetched again at each get().
 */
final class AppModule_ProvideNewIssueStoreFactory implements Provider<NewIssueViewModel> {
    private final Provider<ServiceSession> userSession;

    private AppModule_ProvideNewIssueStoreFactory(Provider<ServiceSession> userSession) {
        this.userSession = userSession;
    }

    static AppModule_ProvideNewIssueStoreFactory create(AppModule module, Provider<ServiceSession> userSession) {
        return new AppModule_ProvideNewIssueStoreFactory(userSession);
    }

    @Override
    public NewIssueViewModel get() {
        return new NewIssueViewModel(userSession.get());
    }
}
