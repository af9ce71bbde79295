/*
 * Each static method writes one value into a MainActivity field by plain assignment, with no
 * checks. The methods do not depend on one another, so they can run in any order, and a null
 * argument is stored as null. Several parameters end up in fields with other names, as noted
 * below.
 */
package app.dashboard;

import androidx.lifecycle.ViewModelProvider;
import app.biometric.BiometricAuthenticator;
import app.events.EventBridge;
import app.storage.Preferences;
import app.ui.PlayServicesAvailability;
import appstore.AppStore;
import com.melnetro.myenel.main.MainActivity;
import com.melnetro.myenel.notifications.MessageHandler;
import com.melnetro.myenel.notifications.PushMessageNotifier;
import com.squareup.otto.Bus;
import dagger.MembersInjector;

/**
 * Sets the injected members of MainActivity (see app.di.Components).
 */
public abstract class MainActivityInjector implements MembersInjector<MainActivity> {
    public static void injectNotificationHelper(MainActivity instance, PushMessageNotifier notificationHelper) {
        instance.pushMessageNotifier = notificationHelper;
    }

    /**
     * The PlayServicesAvailability passed here is kept as apiAvailability.
     */
    public static void injectNavigator(MainActivity instance, PlayServicesAvailability navigator) {
        instance.apiAvailability = navigator;
    }

    public static void injectEventBus(MainActivity instance, Bus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectViewModelFactory(MainActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    /**
     * The AppStore is kept as appStore.
     */
    public static void injectLocationTracker(MainActivity instance, AppStore locationTracker) {
        instance.appStore = locationTracker;
    }

    public static void injectPreferences(MainActivity instance, Preferences preferences) {
        // The Preferences value must be an EventBridge, or the cast throws ClassCastException; it
        // is kept as analytics.
        instance.analytics = (EventBridge) preferences;
    }

    public static void injectPushRegistrar(MainActivity instance, MessageHandler pushRegistrar) {
        // The MessageHandler is kept as pushNotificationManager.
        instance.pushNotificationManager = pushRegistrar;
    }

    public static void injectDialogFactory(MainActivity instance, BiometricAuthenticator dialogFactory) {
        // The BiometricAuthenticator is kept in settingsStore.
        instance.settingsStore = dialogFactory;
    }
}
