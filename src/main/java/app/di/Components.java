/*
 * Builds and holds the app's object graph. A Builder takes an AppModule, creates the other two
 * modules itself, and passes all three to ComponentImpl, whose constructor wires every Provider
 * once. Long-lived services are wrapped in Dagger's DoubleCheck, so each is created on its first
 * get() and then reused for the life of the component. Use cases and view models are plain
 * factories that build a new object on every get(). Each public inject method of AppComponent
 * forwards to a private helper, which pulls objects from the shared providers and hands them to
 * per-class injector helpers that set them on the given activity, fragment, dialog, service or
 * application.
 */
package app.di;

import com.melnetro.myenel.MyEnelApplication;
import com.melnetro.myenel.common.rxusecase.DeleteAccountUseCaseFactory;
import com.melnetro.myenel.common.rxusecase.DeleteCardBindUseCaseFactory;
import com.melnetro.myenel.common.rxusecase.GetConsentsUserUseCaseFactory;
import com.melnetro.myenel.common.rxusecase.ChangeUsernameUseCaseFactory;
import com.melnetro.myenel.common.rxusecase.ValidateCnpUseCaseFactory;
import com.melnetro.myenel.common.rxusecase.UpdateProfileUseCaseFactory;
import com.melnetro.myenel.common.rxusecase.ValidateCfeAttributesUseCaseFactory;
import com.melnetro.myenel.common.rxusecase.SetCardBindNameUseCaseFactory;
import com.melnetro.myenel.common.rxusecase.ElectronicInvoicesUseCaseFactory;
import com.melnetro.myenel.common.rxusecase.ProfileAccountUseCaseFactory;
import com.melnetro.myenel.common.rxusecase.LogoutUseCaseFactory;
import com.melnetro.myenel.common.rxusecase.RevokeTokenUseCaseFactory;
import com.melnetro.myenel.common.rxusecase.HasElectronicInvoiceUseCaseFactory;
import com.melnetro.myenel.common.rxusecase.GetSaleCampaignsUseCaseFactory;
import com.melnetro.myenel.common.rxusecase.GetDashboardEventsUseCaseFactory;
import com.melnetro.myenel.common.rxusecase.ValidateCuiUseCaseFactory;
import com.melnetro.myenel.main.MainActivity;
import com.melnetro.myenel.main.SplashScreenActivity;
import com.melnetro.myenel.notifications.EnelMessagingService;
import com.squareup.otto.Bus;

import app.base.BaseFragmentInjector;
import app.dialog.BaseDialogInjector;
import app.dialog.LayoutDialogInjector;
import app.recoverpassword.RecoverPasswordDialogFragment;
import app.recoverpassword.RecoverPasswordDialogFragmentInjector;
import app.session.UserSession;
import app.storage.Preferences;

import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import app.dashboard.SplashScreenActivityInjector;

/**
 * Only entry point to the graph. Callers obtain a Builder through builder(), supply the AppModule
 * and call build() to get an AppComponent backed by the private ComponentImpl below.
 */
public final class Components {

    /**
     * Private and empty, so the class can't be instantiated and is used only through the static
     * builder() method.
     */
    private Components() {
    }

    /**
     * Each call returns a new Builder with no modules set, so setModule must be called on it
     * before build() or build() fails.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the modules for one component. Only AppModule can be supplied from outside; the
     * other two are filled in by build().
     */
    public static final class Builder {
        private AppModule module;
        /**
         * This Builder has no setter for this field or for viewModelModule. The only assignments
         * are the null checks in build(), which create default instances.
         */
        private NetworkModule networkModule;
        private ViewModelModule viewModelModule;

        /**
         * checkNotNull throws at once on a null module, so a null can never reach build(). Calling
         * this twice keeps the last module passed and returns the same Builder for chaining.
         */
        public Builder setModule(AppModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * If setModule was never called, checkBuilderRequirement throws before anything is
         * created. Calling build() twice on one Builder reuses the same three module objects, but
         * each call yields a separate ComponentImpl with its own DoubleCheck providers, so
         * singletons are not shared between the two components.
         */
        public AppComponent build() {
            Preconditions.checkBuilderRequirement(module, AppModule.class);
            // The field is null on the first build(), so a NetworkModule is made with its no-arg
            // constructor. On a second build() the instance from the first call is already stored
            // and is reused.
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            if (viewModelModule == null) {
                this.viewModelModule = new ViewModelModule();
            }
            // Every provider is wired inside this constructor call. The component returned is
            // ready for any inject call, with no further setup step.
            return new ComponentImpl(module, networkModule, viewModelModule);
        }

        private Builder() {
        }
    }

    /**
     * Holds one Provider per binding and implements each AppComponent inject method. The fields
     * are assigned only in initializeComponent, which runs only from the constructor, so they do
     * not change after construction.
     */
    private static final class ComponentImpl implements AppComponent {
        private final ComponentImpl self = this;
        /**
         * The Provider fields are raw types, so every get() result is cast where it is used. A
         * wrong cast shows up as a ClassCastException only when that inject method runs, not when
         * the component is built.
         */
        private Provider clientConfig;
        private Provider repository;
        private Provider localStore;
        private Provider preferences;
        private Provider apiService;
        private Provider sessionStore;
        private Provider userSession;
        private Provider notificationHelper;
        private Provider pushRegistrar;
        private Provider navigator;
        private Provider locationTracker;
        private Provider dialogFactory;
        private Provider configRepository;
        private Provider newIssueStore;
        private Provider eventBus;
        private Provider dataRepository;
        private Provider apiClient;

        /**
         * Use-case and view-model providers, set up unwrapped in initializeComponent. They never
         * appear in the inject methods directly; code outside the map reaches them only through
         * createViewModelMap.
         */
        private Provider paymentUseCase;
        private Provider cachedUseCase;
        private Provider composedUseCase;
        private Provider refreshUseCase;
        private Provider syncUseCase;
        private Provider loginPresenter;
        private Provider fetchUseCase;
        private Provider updateUseCase;
        private Provider deleteUseCase;
        private Provider listUseCase;
        private Provider filterUseCase;
        private Provider searchUseCase;
        private Provider profileUpdatePresenter;
        private Provider authPresenter;

        /**
         * Providers for the history and send view models and the two use cases only they consume.
         * They are wired after searchUseCase, which both of them also take.
         */
        private Provider invoiceUseCase;
        private Provider billUseCase;
        private Provider historyPresenter;
        private Provider sendPresenter;

        /**
         * Providers for the card and campaign view models with their use cases, followed by the
         * stores used directly by the search screen.
         */
        private Provider dataUseCase;
        private Provider exportUseCase;
        private Provider statusPresenter;
        private Provider uiUseCase;
        private Provider tariffPresenter;
        private Provider billFactory;
        private Provider searchStore;

        /**
         * Assignment order matters. Each create call captures whatever provider object the field
         * holds at that moment, so a dependency must be assigned before any line that passes it.
         * Passing a field that is still null would hand the factory null instead of a provider.
         * DoubleCheck defers the real construction until the first get(), so nothing here builds a
         * service yet.
         */
        private void initializeComponent(final AppModule appModuleParam, final NetworkModule networkModuleParam, final ViewModelModule viewModelModuleParam) {
            // clientConfig goes first because most later providers take it. It depends only on the
            // AppModule.
            this.clientConfig = DoubleCheck.provider(AppModule_ProvideClientConfigFactory.create(appModuleParam));
            this.repository = DoubleCheck.provider(NetworkModule_ProvideRepositoryFactory.create(networkModuleParam, this.clientConfig));
            this.localStore = DoubleCheck.provider(NetworkModule_ProvideLocalStoreFactory.create(networkModuleParam, this.clientConfig));
            // preferences needs repository and localStore from the two lines above. Swapping this
            // line above them would pass null providers into its factory.
            this.preferences = DoubleCheck.provider(NetworkModule_ProvidePreferencesFactory.create(networkModuleParam, this.repository, this.localStore));
            this.apiService = DoubleCheck.provider(AppModule_ProvideApiServiceFactory.create(appModuleParam, this.clientConfig));
            this.sessionStore = DoubleCheck.provider(AppModule_ProvideSessionStoreFactory.create(appModuleParam, this.clientConfig));
            // userSession takes clientConfig, apiService and sessionStore, so it must follow them.
            // Nearly every use case, view model and inject helper below reads this field.
            this.userSession = DoubleCheck.provider(AppModule_ProvideUserSessionFactory.create(appModuleParam, this.clientConfig, this.apiService, this.sessionStore));
            this.notificationHelper = DoubleCheck.provider(AppModule_ProvideNotificationHelperFactory.create(appModuleParam));
            // pushRegistrar is the last of the core services because it depends on four already
            // assigned: clientConfig, userSession, preferences and notificationHelper.
            this.pushRegistrar = DoubleCheck.provider(AppModule_ProvidePushRegistrarFactory.create(appModuleParam, this.clientConfig, this.userSession, this.preferences, this.notificationHelper));
            this.navigator = DoubleCheck.provider(AppModule_ProvideNavigatorFactory.create(appModuleParam, this.clientConfig));
            // One Otto Bus per component. Every fragment and dialog that receives a Bus gets this
            // same instance, so events posted by one screen reach subscribers registered by
            // another.
            this.eventBus = DoubleCheck.provider(AppModule_ProvideEventBusFactory.create(appModuleParam));
            this.dataRepository = DoubleCheck.provider(AppModule_ProvideDataRepositoryFactory.create(appModuleParam, this.clientConfig));
            // apiClient takes only the module, not clientConfig. It is passed to most of the
            // view-model factories below.
            this.apiClient = DoubleCheck.provider(AppModule_ProvideApiClientFactory.create(appModuleParam));

            // From here to the view-model providers nothing is wrapped in DoubleCheck, so each
            // get() goes straight to the factory with no caching at this level. Any sharing
            // between use cases comes only from the wrapped providers they are built from, such as
            // dataRepository and userSession. paymentUseCase holds the provider from
            // GetConsentsUserUseCaseFactory and cachedUseCase the one from ProfileAccountUseCaseFactory.
            // GetDashboardEventsUseCaseFactory receives them in that order.
            this.paymentUseCase = GetConsentsUserUseCaseFactory.create(dataRepository, this.userSession);
            this.cachedUseCase = ProfileAccountUseCaseFactory.create(dataRepository, this.userSession);
            // composedUseCase receives the two providers assigned just above, so those lines must
            // stay before it. Because none of the three is wrapped, each composedUseCase instance
            // gets its own consents and profile use cases.
            this.composedUseCase = GetDashboardEventsUseCaseFactory.create(this.dataRepository, paymentUseCase, cachedUseCase);

            // refreshUseCase must exist before syncUseCase, which takes it as its last argument
            // along with pushRegistrar.
            this.refreshUseCase = RevokeTokenUseCaseFactory.create(dataRepository, this.userSession);
            this.syncUseCase = LogoutUseCaseFactory.create(dataRepository, this.userSession, this.pushRegistrar, refreshUseCase);
            // The login view model needs both composedUseCase and syncUseCase, so it can only come
            // after the two chains above. The map registers it under the PushNavigationPresenter
            // key.
            this.loginPresenter = app.dashboard.LoginViewModelFactory.create(dataRepository, apiClient, this.userSession, composedUseCase, syncUseCase);
            this.fetchUseCase = ValidateCuiUseCaseFactory.create(dataRepository, this.userSession);
            this.updateUseCase = ValidateCnpUseCaseFactory.create(dataRepository, this.userSession);
            this.deleteUseCase = UpdateProfileUseCaseFactory.create(dataRepository, this.userSession);
            this.listUseCase = ElectronicInvoicesUseCaseFactory.create(dataRepository, this.userSession);
            // filterUseCase wraps listUseCase, so the line above must run first. It is then passed
            // to two view models below.
            this.filterUseCase = HasElectronicInvoiceUseCaseFactory.create(dataRepository, this.userSession, listUseCase);
            this.searchUseCase = DeleteAccountUseCaseFactory.create(dataRepository, this.userSession);
            // The same five use-case provider objects go to this factory and to the one below, in
            // the same order. Reordering the arguments at only one call site would change which
            // use case fills which parameter of that view model.
            this.profileUpdatePresenter = com.melnetro.myenel.account.authentication.profile.update.ProfileUpdateFactory.create(apiClient, this.userSession,
                    fetchUseCase, updateUseCase, deleteUseCase, filterUseCase, searchUseCase);
            this.authPresenter = app.auth.AuthViewModelFactory.create(apiClient, this.userSession, fetchUseCase, updateUseCase, deleteUseCase, filterUseCase,
                    searchUseCase);

            // These two use cases, like searchUseCase, are shared by providers only. Each history
            // or send view model still gets fresh instances of them, because nothing here is
            // cached.
            this.invoiceUseCase = ValidateCfeAttributesUseCaseFactory.create(dataRepository, this.userSession);
            this.billUseCase = ChangeUsernameUseCaseFactory.create(dataRepository, this.userSession);
            // historyPresenter reuses searchUseCase from the profile block, so this line must stay
            // after that field is assigned. The map exposes it under HistoryViewModel.
            this.historyPresenter = app.history.HistoryViewModelFactory.create(apiClient, this.userSession, searchUseCase, invoiceUseCase, billUseCase);
            // sendPresenter takes the same first three use-case providers as the history factory
            // minus billUseCase, and is registered under CollectUsernameViewModel.
            this.sendPresenter = app.send.SendViewModelFactory.create(apiClient, this.userSession, searchUseCase, invoiceUseCase);

            this.dataUseCase = DeleteCardBindUseCaseFactory.create(dataRepository, this.userSession);
            this.exportUseCase = SetCardBindNameUseCaseFactory.create(dataRepository, this.userSession);
            this.statusPresenter = app.card.CardViewModelFactory.create(apiClient, this.userSession, dataUseCase, exportUseCase);
            // This is the only use case here built from userSession alone, with no dataRepository
            // argument.
            this.uiUseCase = GetSaleCampaignsUseCaseFactory.create(this.userSession);
            // Unlike the other view-model factories, this one takes userSession before apiClient.
            // Any change to its parameter order must match this call.
            this.tariffPresenter = app.campaign.FenviVikViewModelFactory.create(this.userSession, apiClient, uiUseCase);

            // The providers from here on read only the module objects, clientConfig and
            // userSession, which are already set, and nothing earlier in this method reads them.
            // That is why they can come last.
            this.locationTracker = DoubleCheck.provider(AppModule_ProvideLocationTrackerFactory.create(appModuleParam, this.clientConfig));
            this.dialogFactory = DoubleCheck.provider(NetworkModule_ProvideDialogFactoryFactory.create(networkModuleParam));
            this.configRepository = DoubleCheck.provider(ViewModelModule_ProvideConfigRepositoryFactory.create(viewModelModuleParam));
            this.billFactory = DoubleCheck.provider(AppModule_ProvideBillFactoryFactory.create(appModuleParam, this.userSession));
            // searchStore takes billFactory, so the line above must run first. Both are wrapped,
            // so the search fragment gets the same store each time it is injected.
            this.searchStore = DoubleCheck.provider(AppModule_ProvideSearchStoreFactory.create(appModuleParam, this.userSession, this.billFactory));
            // newIssueStore depends only on userSession. It is handed to SolicitareNewFragment as
            // a NewIssueViewModel.
            this.newIssueStore = DoubleCheck.provider(AppModule_ProvideNewIssueStoreFactory.create(appModuleParam, this.userSession));
        }

        /**
         * Builds a class-keyed map of the seven view-model providers. The values are the unwrapped
         * providers, so the map itself caches nothing.
         */
        private Map createViewModelMap() {
            // Expected size 7 matches the seven put calls below. Each key is the view-model class
            // a screen asks for, and its value is the provider wired for it in
            // initializeComponent: for example, PushNavigationPresenter maps to loginPresenter,
            // and MigrationViewModel to authPresenter.
            return MapBuilder.newMapBuilder(7).put(app.dashboard.PushNavigationPresenter.class, this.loginPresenter)
                    .put(com.melnetro.myenel.account.authentication.profile.update.ProfileUpdateViewModel.class, this.profileUpdatePresenter)
                    .put(app.migration.MigrationViewModel.class, this.authPresenter)
                    .put(app.history.HistoryViewModel.class, this.historyPresenter)
                    .put(app.contact.CollectUsernameViewModel.class, this.sendPresenter)
                    .put(app.card.CardViewModel.class, this.statusPresenter)
                    .put(app.fenvivik.CampaignListViewModel.class, this.tariffPresenter)
                    .build();
        }

        /**
         * Each call builds a new ViewModelFactory over a new map. MainActivity, CardFragment,
         * AccountDeleteFragment, ProfileFragment, FenviVikFragment and DashboardFragment
         * therefore each get their own factory object. The providers behind the map entries are
         * the same fields in every case.
         */
        private ViewModelFactory createViewModelFactory() {
            return new ViewModelFactory(createViewModelMap());
        }

        /**
         * Sets the session and preferences through the shared fragment helper, then the Bus
         * through the history screen's own helper. All three come from DoubleCheck providers, so
         * every injected fragment sees the same three objects.
         */
        private com.melnetro.myenel.index.history.IndexHistoryFragment injectHistoryMembers(com.melnetro.myenel.index.history.IndexHistoryFragment instance) {
            // The first get() on userSession anywhere in the app triggers construction of the
            // session. Every later injection receives that same UserSession.
            BaseFragmentInjector.injectUserSession(instance, (UserSession) userSession.get());
            BaseFragmentInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            com.melnetro.myenel.index.history.IndexHistoryBusInjector.injectBus(instance, (Bus) this.eventBus.get());
            return instance;
        }

        /**
         * Reached through the public injectSupport method. It receives the same session,
         * preferences and Bus as the other fragment helpers.
         */
        private app.consumption.ManageConsumptionPointsFragment injectManageConsumptionMembers(app.consumption.ManageConsumptionPointsFragment instance) {
            BaseFragmentInjector.injectUserSession(instance, (UserSession) userSession.get());
            BaseFragmentInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            app.consumption.EventBusInjector.injectBus(instance, (Bus) this.eventBus.get());
            return instance;
        }

        private com.melnetro.myenel.payments.PaymentsSectionFragment injectPaymentsSectionMembers(com.melnetro.myenel.payments.PaymentsSectionFragment instance) {
            BaseFragmentInjector.injectUserSession(instance, (UserSession) userSession.get());
            BaseFragmentInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            com.melnetro.myenel.payments.PaymentBusInjector.injectBus(instance, (Bus) this.eventBus.get());
            return instance;
        }

        /**
         * For the shared dialog base class: only session and preferences, no Bus. Subclasses with
         * their own injector helpers get the Bus in their own methods.
         */
        private dialogs.BaseDialogFragment injectBaseDialogMembers(dialogs.BaseDialogFragment instance) {
            BaseDialogInjector.injectUserSession(instance, (UserSession) userSession.get());
            BaseDialogInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            return instance;
        }

        /**
         * Uses the LayoutDialogInjector helpers for session and preferences, then sets the shared
         * Bus through the recover-password helper.
         */
        private RecoverPasswordDialogFragment injectRecoverPasswordMembers(RecoverPasswordDialogFragment instance) {
            LayoutDialogInjector.injectUserSession(instance, (UserSession) userSession.get());
            LayoutDialogInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            RecoverPasswordDialogFragmentInjector.injectEventBus(instance, (Bus) this.eventBus.get());
            return instance;
        }

        /**
         * Sets nine dependencies on the main activity, with a cast type for each. navigator is set
         * as PlayServicesAvailability, locationTracker as AppStore and dialogFactory as
         * BiometricAuthenticator, so those provider results must be of these types.
         */
        private MainActivity injectMainMembers(MainActivity instance) {
            app.dashboard.BaseActivityInjector.injectUserSession(instance, (UserSession) userSession.get());
            app.dashboard.MainActivityInjector.injectNotificationHelper(instance,
                    (com.melnetro.myenel.notifications.PushMessageNotifier) this.notificationHelper.get());
            app.dashboard.MainActivityInjector.injectNavigator(instance, (app.ui.PlayServicesAvailability) this.navigator.get());
            app.dashboard.MainActivityInjector.injectEventBus(instance, (Bus) this.eventBus.get());
            // A new ViewModelFactory is built for this activity on each injection. Its view models
            // come from the unwrapped providers in the map.
            app.dashboard.MainActivityInjector.injectViewModelFactory(instance, createViewModelFactory());
            app.dashboard.MainActivityInjector.injectLocationTracker(instance, (appstore.AppStore) this.locationTracker.get());
            app.dashboard.MainActivityInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            // pushRegistrar is cast to MessageHandler here. The same singleton is also given to
            // the application, the splash activity and the messaging service.
            app.dashboard.MainActivityInjector.injectPushRegistrar(instance, (com.melnetro.myenel.notifications.MessageHandler) this.pushRegistrar.get());
            app.dashboard.MainActivityInjector.injectDialogFactory(instance, (app.biometric.BiometricAuthenticator) this.dialogFactory.get());
            return instance;
        }

        /**
         * Besides the usual session, preferences and Bus, this fragment gets the dialogFactory
         * singleton as a BiometricAuthenticator.
         */
        private app.recoverpassword.AuthenticationFragment injectAuthenticationMembers(app.recoverpassword.AuthenticationFragment instance) {
            BaseFragmentInjector.injectUserSession(instance, (UserSession) userSession.get());
            BaseFragmentInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            app.recoverpassword.AuthenticationFragmentInjector.injectEventBus(instance, (Bus) this.eventBus.get());
            app.recoverpassword.AuthenticationFragmentInjector.injectDialogFactory(instance, (app.biometric.BiometricAuthenticator) this.dialogFactory.get());
            return instance;
        }

        /**
         * The splash activity gets no preferences or Bus. It gets the notifier, message handler
         * and AppStore singletons, plus the configRepository provider result cast to
         * ConfigInitializer.
         */
        private SplashScreenActivity injectSplashMembers(SplashScreenActivity instance) {
            app.dashboard.BaseActivityInjector.injectUserSession(instance, (UserSession) userSession.get());
            SplashScreenActivityInjector.injectNotificationHelper(instance,
                    (com.melnetro.myenel.notifications.PushMessageNotifier) this.notificationHelper.get());
            SplashScreenActivityInjector.injectPushRegistrar(instance, (com.melnetro.myenel.notifications.MessageHandler) this.pushRegistrar.get());
            SplashScreenActivityInjector.injectLocationTracker(instance, (appstore.AppStore) this.locationTracker.get());
            SplashScreenActivityInjector.injectConfigRepository(instance, (com.melnetro.myenel.config.ConfigInitializer) this.configRepository.get());
            return instance;
        }

        /**
         * Takes session and preferences through the dialog base helpers, then the Bus and a new
         * ViewModelFactory, from which this dialog can obtain the CardViewModel.
         */
        private app.card.CardDialogFragment injectCardFragmentMembers(app.card.CardDialogFragment instance) {
            BaseDialogInjector.injectUserSession(instance, (UserSession) userSession.get());
            BaseDialogInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            app.card.CardFragmentInjector.injectEventBus(instance, (Bus) this.eventBus.get());
            app.card.CardFragmentInjector.injectViewModelFactory(instance, createViewModelFactory());
            return instance;
        }

        /**
         * Same shape as the other layout-dialog helpers: session and preferences first, then the
         * shared Bus through this dialog's own helper.
         */
        private app.consumption.NonHouseholdAssociateConsumptionDialog injectNonHouseholdAssociateConsumptionMembers(app.consumption.NonHouseholdAssociateConsumptionDialog instance) {
            LayoutDialogInjector.injectUserSession(instance, (UserSession) userSession.get());
            LayoutDialogInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            app.consumption.SecondaryBusInjector.injectBus(instance, (Bus) this.eventBus.get());
            return instance;
        }

        private app.cards.MyCardsFragment injectMyCardsMembers(app.cards.MyCardsFragment instance) {
            BaseFragmentInjector.injectUserSession(instance, (UserSession) userSession.get());
            BaseFragmentInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            app.mycards.MyCardsFragmentInjector.injectEventBus(instance, (Bus) this.eventBus.get());
            return instance;
        }

        /**
         * Same pattern as the history fragment, through the send-screen Bus helper. Both fragments
         * end up holding the one shared Bus.
         */
        private com.melnetro.myenel.index.send.MeterIndexFragment injectMeterIndexMembers(com.melnetro.myenel.index.send.MeterIndexFragment instance) {
            BaseFragmentInjector.injectUserSession(instance, (UserSession) userSession.get());
            BaseFragmentInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            com.melnetro.myenel.index.send.IndexSendBusInjector.injectBus(instance, (Bus) this.eventBus.get());
            return instance;
        }

        /**
         * For the fragment base class: session and preferences only. Subclasses such as
         * InfoFragment and ManageAccountFragment below get no more than this.
         */
        private app.ui.BaseFragment injectBaseMembers(app.ui.BaseFragment instance) {
            BaseFragmentInjector.injectUserSession(instance, (UserSession) userSession.get());
            BaseFragmentInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            return instance;
        }

        private app.gdpr.CurrentGdprFragment injectCurrentGdprMembers(app.gdpr.CurrentGdprFragment instance) {
            BaseFragmentInjector.injectUserSession(instance, (UserSession) userSession.get());
            BaseFragmentInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            app.gdpr.CurrentGdprFragmentInjector.injectEventBus(instance, (Bus) this.eventBus.get());
            return instance;
        }

        /**
         * Although AccountDeleteFragment is a fragment, its session and preferences are set
         * through BaseDialogInjector, not BaseFragmentInjector. It also receives its own
         * ViewModelFactory.
         */
        private app.account2.AccountDeleteFragment injectAccountDeleteMembers(app.account2.AccountDeleteFragment instance) {
            BaseDialogInjector.injectUserSession(instance, (UserSession) userSession.get());
            BaseDialogInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            app.accountdelete.AccountDeleteFragmentInjector.injectEventBus(instance, (Bus) this.eventBus.get());
            app.accountdelete.AccountDeleteFragmentInjector.injectViewModelFactory(instance, createViewModelFactory());
            return instance;
        }

        private ui.createaccount.CreatePersonalAccountFragment injectCreatePersonalAccountMembers(ui.createaccount.CreatePersonalAccountFragment instance) {
            BaseFragmentInjector.injectUserSession(instance, (UserSession) userSession.get());
            BaseFragmentInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            app.personalaccount.CreatePersonalAccountFragmentInjector.injectEventBus(instance, (Bus) this.eventBus.get());
            return instance;
        }

        private contact.ChangeEmailDialog injectChangeEmailMembers(contact.ChangeEmailDialog instance) {
            LayoutDialogInjector.injectUserSession(instance, (UserSession) userSession.get());
            LayoutDialogInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            app.contact.ChangeEmailFragmentInjector.injectEventBus(instance, (Bus) this.eventBus.get());
            return instance;
        }

        private app.migrate.MigrateAccountsFragment injectMigrateAccountsMembers(app.migrate.MigrateAccountsFragment instance) {
            BaseFragmentInjector.injectUserSession(instance, (UserSession) userSession.get());
            BaseFragmentInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            app.migration.MigrateAccountsFragmentInjector.injectEventBus(instance, (Bus) this.eventBus.get());
            return instance;
        }

        private app.jaldalio.InfoFragment injectInfoMembers(app.jaldalio.InfoFragment instance) {
            BaseFragmentInjector.injectUserSession(instance, (UserSession) userSession.get());
            BaseFragmentInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            return instance;
        }

        private contact.ChangePhoneNumberDialog injectChangePhoneNumberMembers(contact.ChangePhoneNumberDialog instance) {
            LayoutDialogInjector.injectUserSession(instance, (UserSession) userSession.get());
            LayoutDialogInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            app.contact.ChangePhoneNumberFragmentInjector.injectEventBus(instance, (Bus) this.eventBus.get());
            return instance;
        }

        private app.gdpr.NewGdprFragment injectNewGdprMembers(app.gdpr.NewGdprFragment instance) {
            BaseFragmentInjector.injectUserSession(instance, (UserSession) userSession.get());
            BaseFragmentInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            app.gdpr.NewGdprFragmentInjector.injectEventBus(instance, (Bus) this.eventBus.get());
            return instance;
        }

        private manageaccount.ManageAccountFragment injectManageAccountMembers(manageaccount.ManageAccountFragment instance) {
            BaseFragmentInjector.injectUserSession(instance, (UserSession) userSession.get());
            BaseFragmentInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            return instance;
        }

        private contact.ChangeAccountNameDialog injectChangeAccountNameMembers(contact.ChangeAccountNameDialog instance) {
            LayoutDialogInjector.injectUserSession(instance, (UserSession) userSession.get());
            LayoutDialogInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            app.contact.ChangeAccountNameFragmentInjector.injectEventBus(instance, (Bus) this.eventBus.get());
            return instance;
        }

        private contact.ContactDataFragment injectContactDataMembers(contact.ContactDataFragment instance) {
            BaseFragmentInjector.injectUserSession(instance, (UserSession) userSession.get());
            BaseFragmentInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            app.contact.ContactDataFragmentInjector.injectEventBus(instance, (Bus) this.eventBus.get());
            return instance;
        }

        /**
         * The application gets preferences cast to EventBridge. Elsewhere the same singleton is
         * cast to Preferences, so the one object must satisfy both casts for every injection to
         * succeed.
         */
        private MyEnelApplication injectApplicationMembers(MyEnelApplication instance) {
            app.ext.MyEnelApplicationInjector.injectServiceLocator(instance, (app.events.EventBridge) this.preferences.get());
            // The MessageHandler given here is the same pushRegistrar singleton the activities and
            // EnelMessagingService receive.
            app.ext.MyEnelApplicationInjector.injectNotifications(instance, (com.melnetro.myenel.notifications.MessageHandler) this.pushRegistrar.get());
            return instance;
        }

        private payments.ui.MyPaymentsFragment injectMyPaymentsMembers(payments.ui.MyPaymentsFragment instance) {
            BaseFragmentInjector.injectUserSession(instance, (UserSession) userSession.get());
            BaseFragmentInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            app.mypayments.MyPaymentsFragmentInjector.injectEventBus(instance, (Bus) this.eventBus.get());
            return instance;
        }

        /**
         * Like AccountDeleteFragment, this fragment takes session and preferences through the
         * dialog base helpers, then the Bus and a new ViewModelFactory.
         */
        private app.account.ProfileFragment injectProfileMembers(app.account.ProfileFragment instance) {
            BaseDialogInjector.injectUserSession(instance, (UserSession) userSession.get());
            BaseDialogInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            app.profile.ProfileFragmentInjector.injectEventBus(instance, (Bus) this.eventBus.get());
            app.profile.ProfileFragmentInjector.injectViewModelFactory(instance, createViewModelFactory());
            return instance;
        }

        private ui.account.business.CreateBusinessAccountFragment injectCreateBusinessAccountMembers(ui.account.business.CreateBusinessAccountFragment instance) {
            BaseFragmentInjector.injectUserSession(instance, (UserSession) userSession.get());
            BaseFragmentInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            app.businessaccount.CreateBusinessAccountFragmentInjector.injectEventBus(instance, (Bus) this.eventBus.get());
            return instance;
        }

        /**
         * This fragment gets neither session, preferences nor Bus; its only injected value is
         * newIssueStore cast to NewIssueViewModel, the same instance on each injection.
         */
        private com.melnetro.myenel.solicitari.newissue.SolicitareNewFragment injectNewIssueFragmentMembers(com.melnetro.myenel.solicitari.newissue.SolicitareNewFragment instance) {
            com.melnetro.myenel.solicitari.newissue.NewIssueFragmentInjector.injectNewIssueStore(instance,
                    (com.melnetro.myenel.solicitari.newissue.NewIssueViewModel) this.newIssueStore.get());
            return instance;
        }

        private app.consents.ui.ConsentsFragment injectConsentsMembers(app.consents.ui.ConsentsFragment instance) {
            BaseFragmentInjector.injectUserSession(instance, (UserSession) userSession.get());
            BaseFragmentInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            app.consents.ConsentsFragmentInjector.injectEventBus(instance, (Bus) this.eventBus.get());
            return instance;
        }

        /**
         * Sets only the searchStore singleton, cast to SearchViewModel. The billFactory it was
         * built with was created on the store's first get().
         */
        private com.melnetro.myenel.solicitari.search.SolicitariSearchFragment injectSolicitariSearchMembers(com.melnetro.myenel.solicitari.search.SolicitariSearchFragment instance) {
            com.melnetro.myenel.solicitari.search.SolicitariSearchFragmentInjector.injectSearchStore(instance,
                    (com.melnetro.myenel.solicitari.search.SearchViewModel) this.searchStore.get());
            return instance;
        }

        private app.consents.ui.PdfFragment injectPdfMembers(app.consents.ui.PdfFragment instance) {
            BaseFragmentInjector.injectUserSession(instance, (UserSession) userSession.get());
            BaseFragmentInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            app.consents.PdfFragmentInjector.injectEventBus(instance, (Bus) this.eventBus.get());
            return instance;
        }

        /**
         * The messaging service gets only the MessageHandler singleton, so it shares message
         * handling state with the activities that received the same object.
         */
        private EnelMessagingService injectMessagingServiceMembers(EnelMessagingService instance) {
            com.melnetro.myenel.notifications.MessagingServiceInjector.injectHandler(instance,
                    (com.melnetro.myenel.notifications.MessageHandler) this.pushRegistrar.get());
            return instance;
        }

        /**
         * The download service gets the userSession singleton cast to ServiceSession, while other
         * helpers cast the same object to UserSession.
         */
        private com.melnetro.myenel.payments.PdfDownloadService injectPdfDownloadServiceMembers(com.melnetro.myenel.payments.PdfDownloadService instance) {
            com.melnetro.myenel.payments.PdfDownloadServiceInjector.injectClient(instance, (app.biometric2.ServiceSession) this.userSession.get());
            return instance;
        }

        private app.consents.ui.ConsentSummaryFragment injectConsentsExtraMembers(app.consents.ui.ConsentSummaryFragment instance) {
            BaseFragmentInjector.injectUserSession(instance, (UserSession) userSession.get());
            BaseFragmentInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            app.consents.ConsentsExtraFragmentInjector.injectEventBus(instance, (Bus) this.eventBus.get());
            return instance;
        }

        private app.account.associate.AssociateAccountFragment injectAssociateAccountMembers(app.account.associate.AssociateAccountFragment instance) {
            BaseFragmentInjector.injectUserSession(instance, (UserSession) userSession.get());
            BaseFragmentInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            app.association.AssociateAccountFragmentInjector.injectEventBus(instance, (Bus) this.eventBus.get());
            return instance;
        }

        /**
         * Besides session, preferences and Bus, the map fragment gets the navigator singleton as
         * PlayServicesAvailability, the same object given to MainActivity.
         */
        private app.points.EnelPointsMapFragment injectEnelPointsMapMembers(app.points.EnelPointsMapFragment instance) {
            BaseFragmentInjector.injectUserSession(instance, (UserSession) userSession.get());
            BaseFragmentInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            app.enelpointsmap.EnelPointsMapFragmentInjector.injectEventBus(instance, (Bus) this.eventBus.get());
            app.enelpointsmap.EnelPointsMapFragmentInjector.injectNavigator(instance, (app.ui.PlayServicesAvailability) this.navigator.get());
            return instance;
        }

        private dialogs.LayoutDialogFragment injectLayoutDialogMembers(dialogs.LayoutDialogFragment instance) {
            LayoutDialogInjector.injectUserSession(instance, (UserSession) userSession.get());
            LayoutDialogInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            return instance;
        }

        private app.account.associate.AssociateAccountFragment2 injectAssociateAccount2Members(app.account.associate.AssociateAccountFragment2 instance) {
            BaseFragmentInjector.injectUserSession(instance, (UserSession) userSession.get());
            BaseFragmentInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            app.association.AssociateAccount2FragmentInjector.injectEventBus(instance, (Bus) this.eventBus.get());
            return instance;
        }

        /**
         * This dialog receives nothing but a new ViewModelFactory, through which it can obtain
         * CampaignListViewModel built by tariffPresenter.
         */
        private app.fenvivik.FenviVikDialogFragment injectFenviVikMembers(app.fenvivik.FenviVikDialogFragment instance) {
            app.campaign.FenviVikFragmentInjector.injectViewModelFactory(instance, createViewModelFactory());
            return instance;
        }

        private app.consumption.AssociateConsumptionDialog injectAssociateConsumptionMembers(app.consumption.AssociateConsumptionDialog instance) {
            LayoutDialogInjector.injectUserSession(instance, (UserSession) userSession.get());
            LayoutDialogInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            app.consumption.MessageBusInjector.injectBus(instance, (Bus) this.eventBus.get());
            return instance;
        }

        private invoices.InvoicesAndPaymentsFragment injectInvoicesAndPaymentsMembers(invoices.InvoicesAndPaymentsFragment instance) {
            BaseFragmentInjector.injectUserSession(instance, (UserSession) userSession.get());
            BaseFragmentInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            app.invoicesandpayments.InvoicesAndPaymentsFragmentInjector.injectEventBus(instance, (Bus) this.eventBus.get());
            return instance;
        }

        private points.EnelPointsFragment injectEnelPointsMembers(points.EnelPointsFragment instance) {
            BaseFragmentInjector.injectUserSession(instance, (UserSession) userSession.get());
            BaseFragmentInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            app.enelpoints.EnelPointsFragmentInjector.injectEventBus(instance, (Bus) this.eventBus.get());
            return instance;
        }

        private otp.OtpDialogFragment injectOtpDialogMembers(otp.OtpDialogFragment instance) {
            LayoutDialogInjector.injectUserSession(instance, (UserSession) userSession.get());
            LayoutDialogInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            app.otp.OtpDialogInjector.injectEventBus(instance, (Bus) this.eventBus.get());
            return instance;
        }

        private index.compare.CompareConsumptionFragment injectCompareConsumptionMembers(index.compare.CompareConsumptionFragment instance) {
            BaseFragmentInjector.injectUserSession(instance, (UserSession) userSession.get());
            BaseFragmentInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            app.compare.CompareConsumptionFragmentInjector.injectEventBus(instance, (Bus) this.eventBus.get());
            return instance;
        }

        private com.melnetro.myenel.payments.invoices.InvoiceFragment injectInvoiceMembers(com.melnetro.myenel.payments.invoices.InvoiceFragment instance) {
            BaseFragmentInjector.injectUserSession(instance, (UserSession) userSession.get());
            BaseFragmentInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            app.invoices.InvoiceFragmentInjector.injectEventBus(instance, (Bus) this.eventBus.get());
            return instance;
        }

        /**
         * Gets session, preferences and the dialogFactory singleton as a BiometricAuthenticator,
         * but no Bus.
         */
        private app.biometric.BiometricSettingsFragment injectBiometricSettingsMembers(app.biometric.BiometricSettingsFragment instance) {
            BaseFragmentInjector.injectUserSession(instance, (UserSession) userSession.get());
            BaseFragmentInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            app.biometric.BiometricSettingsFragmentInjector.injectDialogFactory(instance, (app.biometric.BiometricAuthenticator) this.dialogFactory.get());
            return instance;
        }

        /**
         * Gets session and preferences plus its own ViewModelFactory; no Bus is injected into the
         * dashboard.
         */
        private app.dashboard.DashboardFragment injectDashboardMembers(app.dashboard.DashboardFragment instance) {
            BaseFragmentInjector.injectUserSession(instance, (UserSession) userSession.get());
            BaseFragmentInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            app.dashboard.DashboardFragmentInjector.injectViewModelFactory(instance, createViewModelFactory());
            return instance;
        }

        private app.prilelio.PrileLioFragment injectPrileLioMembers(app.prilelio.PrileLioFragment instance) {
            BaseFragmentInjector.injectUserSession(instance, (UserSession) userSession.get());
            BaseFragmentInjector.injectPreferences(instance, (Preferences) this.preferences.get());
            app.notice.PrileLioFragmentInjector.injectEventBus(instance, (Bus) this.eventBus.get());
            return instance;
        }

        /**
         * Only the session is set, through this fragment's own helper rather than
         * BaseFragmentInjector, so preferences are not injected.
         */
        private com.melnetro.myenel.solicitari.NewContactFragment injectNewContactMembers(com.melnetro.myenel.solicitari.NewContactFragment instance) {
            com.melnetro.myenel.solicitari.NewContactFragmentInjector.injectUserSession(instance, (UserSession) this.userSession.get());
            return instance;
        }

        /**
         * Each public inject method forwards to a private helper and discards the returned
         * instance; the caller keeps its own reference to the object it passed in.
         */
        @Override
        public void injectDashboard(app.dashboard.DashboardFragment fragment) {
            injectDashboardMembers(fragment);
        }

        @Override
        public void injectPrileLio(app.prilelio.PrileLioFragment fragment) {
            injectPrileLioMembers(fragment);
        }

        @Override
        public void injectPdfDownloadService(com.melnetro.myenel.payments.PdfDownloadService fragment) {
            injectPdfDownloadServiceMembers(fragment);
        }

        @Override
        public void injectContactData(contact.ContactDataFragment fragment) {
            injectContactDataMembers(fragment);
        }

        @Override
        public void injectMessagingService(EnelMessagingService fragment) {
            injectMessagingServiceMembers(fragment);
        }

        @Override
        public void injectChangeAccountName(contact.ChangeAccountNameDialog fragment) {
            injectChangeAccountNameMembers(fragment);
        }

        /**
         * injectSupport takes a ManageConsumptionPointsFragment and forwards to the consumption
         * helper; callers must use this name to inject that fragment.
         */
        @Override
        public void injectSupport(app.consumption.ManageConsumptionPointsFragment fragment) {
            injectManageConsumptionMembers(fragment);
        }

        @Override
        public void injectOtpDialog(otp.OtpDialogFragment fragment) {
            injectOtpDialogMembers(fragment);
        }

        @Override
        public void injectManageAccount(manageaccount.ManageAccountFragment fragment) {
            injectManageAccountMembers(fragment);
        }

        @Override
        public void injectProfile(app.account.ProfileFragment fragment) {
            injectProfileMembers(fragment);
        }

        @Override
        public void injectCreateBusinessAccount(ui.account.business.CreateBusinessAccountFragment fragment) {
            injectCreateBusinessAccountMembers(fragment);
        }

        @Override
        public void injectEnelPoints(points.EnelPointsFragment fragment) {
            injectEnelPointsMembers(fragment);
        }

        @Override
        public void injectBaseDialog(dialogs.BaseDialogFragment fragment) {
            injectBaseDialogMembers(fragment);
        }

        @Override
        public void injectNonHouseholdAssociateConsumption(app.consumption.NonHouseholdAssociateConsumptionDialog fragment) {
            injectNonHouseholdAssociateConsumptionMembers(fragment);
        }

        @Override
        public void injectNewContact(com.melnetro.myenel.solicitari.NewContactFragment fragment) {
            injectNewContactMembers(fragment);
        }

        /**
         * Injecting the main activity builds a new ViewModelFactory; the first get() calls here
         * may also trigger construction of several singletons.
         */
        @Override
        public void injectMain(MainActivity fragment) {
            injectMainMembers(fragment);
        }

        @Override
        public void injectCompareConsumption(index.compare.CompareConsumptionFragment fragment) {
            injectCompareConsumptionMembers(fragment);
        }

        /**
         * Should run before services that read pushRegistrar are used: whichever injection first
         * calls get() creates the MessageHandler, and all later ones reuse it.
         */
        @Override
        public void injectApplication(MyEnelApplication fragment) {
            injectApplicationMembers(fragment);
        }

        @Override
        public void injectInfo(app.jaldalio.InfoFragment fragment) {
            injectInfoMembers(fragment);
        }

        @Override
        public void injectAssociateAccount(app.account.associate.AssociateAccountFragment fragment) {
            injectAssociateAccountMembers(fragment);
        }

        @Override
        public void injectPdf(app.consents.ui.PdfFragment fragment) {
            injectPdfMembers(fragment);
        }

        @Override
        public void injectBase(app.ui.BaseFragment fragment) {
            injectBaseMembers(fragment);
        }

        @Override
        public void injectMigrateAccounts(app.migrate.MigrateAccountsFragment fragment) {
            injectMigrateAccountsMembers(fragment);
        }

        @Override
        public void injectMyPayments(payments.ui.MyPaymentsFragment fragment) {
            injectMyPaymentsMembers(fragment);
        }

        @Override
        public void injectChangeEmail(contact.ChangeEmailDialog fragment) {
            injectChangeEmailMembers(fragment);
        }

        @Override
        public void injectSolicitariSearch(com.melnetro.myenel.solicitari.search.SolicitariSearchFragment fragment) {
            injectSolicitariSearchMembers(fragment);
        }

        @Override
        public void injectHistory(com.melnetro.myenel.index.history.IndexHistoryFragment fragment) {
            injectHistoryMembers(fragment);
        }

        @Override
        public void injectMeterIndex(com.melnetro.myenel.index.send.MeterIndexFragment fragment) {
            injectMeterIndexMembers(fragment);
        }

        @Override
        public void injectNewGdpr(app.gdpr.NewGdprFragment fragment) {
            injectNewGdprMembers(fragment);
        }

        @Override
        public void injectFenviVik(app.fenvivik.FenviVikDialogFragment fragment) {
            injectFenviVikMembers(fragment);
        }

        @Override
        public void injectBiometricSettings(app.biometric.BiometricSettingsFragment fragment) {
            injectBiometricSettingsMembers(fragment);
        }

        @Override
        public void injectAssociateAccount2(app.account.associate.AssociateAccountFragment2 fragment) {
            injectAssociateAccount2Members(fragment);
        }

        @Override
        public void injectInvoice(com.melnetro.myenel.payments.invoices.InvoiceFragment fragment) {
            injectInvoiceMembers(fragment);
        }

        @Override
        public void injectCardFragment(app.card.CardDialogFragment fragment) {
            injectCardFragmentMembers(fragment);
        }

        @Override
        public void injectAssociateConsumption(app.consumption.AssociateConsumptionDialog fragment) {
            injectAssociateConsumptionMembers(fragment);
        }

        @Override
        public void injectPaymentsSection(com.melnetro.myenel.payments.PaymentsSectionFragment fragment) {
            injectPaymentsSectionMembers(fragment);
        }

        @Override
        public void injectConsents(app.consents.ui.ConsentsFragment fragment) {
            injectConsentsMembers(fragment);
        }

        @Override
        public void injectConsentsExtra(app.consents.ui.ConsentSummaryFragment fragment) {
            injectConsentsExtraMembers(fragment);
        }

        @Override
        public void injectEnelPointsMap(app.points.EnelPointsMapFragment fragment) {
            injectEnelPointsMapMembers(fragment);
        }

        @Override
        public void injectNewIssueFragment(com.melnetro.myenel.solicitari.newissue.SolicitareNewFragment fragment) {
            injectNewIssueFragmentMembers(fragment);
        }

        @Override
        public void injectAccountDelete(app.account2.AccountDeleteFragment fragment) {
            injectAccountDeleteMembers(fragment);
        }

        @Override
        public void injectCreatePersonalAccount(ui.createaccount.CreatePersonalAccountFragment fragment) {
            injectCreatePersonalAccountMembers(fragment);
        }

        @Override
        public void injectCurrentGdpr(app.gdpr.CurrentGdprFragment fragment) {
            injectCurrentGdprMembers(fragment);
        }

        @Override
        public void injectChangePhoneNumber(contact.ChangePhoneNumberDialog fragment) {
            injectChangePhoneNumberMembers(fragment);
        }

        @Override
        public void injectSplash(SplashScreenActivity fragment) {
            injectSplashMembers(fragment);
        }

        @Override
        public void injectAuthentication(app.recoverpassword.AuthenticationFragment fragment) {
            injectAuthenticationMembers(fragment);
        }

        @Override
        public void injectRecoverPassword(RecoverPasswordDialogFragment fragment) {
            injectRecoverPasswordMembers(fragment);
        }

        /**
         * injectMeter takes a MyCardsFragment and forwards to injectMyCardsMembers; the method
         * name and the parameter type differ.
         */
        @Override
        public void injectMeter(app.cards.MyCardsFragment fragment) {
            injectMyCardsMembers(fragment);
        }

        @Override
        public void injectInvoicesAndPayments(invoices.InvoicesAndPaymentsFragment fragment) {
            injectInvoicesAndPaymentsMembers(fragment);
        }

        @Override
        public void injectLayoutDialog(dialogs.LayoutDialogFragment fragment) {
            injectLayoutDialogMembers(fragment);
        }

        /**
         * The constructor does all wiring in one step. Nothing assigns the provider fields
         * afterwards, so every inject call made on this instance reads the same providers.
         */
        private ComponentImpl(AppModule module, NetworkModule networkModule, ViewModelModule viewModelModule) {
            initializeComponent(module, networkModule, viewModelModule);
        }
    }
}
