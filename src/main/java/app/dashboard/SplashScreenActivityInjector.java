/*
 * Fills four SplashScreenActivity fields, one per static method, each by plain assignment with no
 * checks, so a null argument is stored as null.
 */
package app.dashboard;

import appstore.AppStore;
import com.melnetro.myenel.config.ConfigInitializer;
import com.melnetro.myenel.main.SplashScreenActivity;
import com.melnetro.myenel.notifications.MessageHandler;
import com.melnetro.myenel.notifications.PushMessageNotifier;
import dagger.MembersInjector;

/**
 * Sets the injected members of SplashScreenActivity (see app.di.Components).
 */
public abstract class SplashScreenActivityInjector implements MembersInjector<SplashScreenActivity> {
    public static void injectNotificationHelper(SplashScreenActivity instance, PushMessageNotifier notificationHelper) {
        instance.pushMessageNotifier = notificationHelper;
    }

    public static void injectPushRegistrar(SplashScreenActivity instance, MessageHandler pushRegistrar) {
        // The MessageHandler goes into pushNotificationManager, the same field
        // MainActivityInjector fills on MainActivity.
        instance.pushNotificationManager = pushRegistrar;
    }

    public static void injectLocationTracker(SplashScreenActivity instance, AppStore locationTracker) {
        instance.appStore = locationTracker;
    }

    public static void injectConfigRepository(SplashScreenActivity instance, ConfigInitializer configRepository) {
        // The ConfigInitializer is kept as remoteConfig.
        instance.remoteConfig = configRepository;
    }
}
