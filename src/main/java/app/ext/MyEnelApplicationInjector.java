/*
 * Writes dependencies straight into the application's fields for Dagger member injection:
 * injectServiceLocator sets eventBridge, and injectNotifications sets messageHandler.
 */
package app.ext;

import com.melnetro.myenel.MyEnelApplication;
import com.melnetro.myenel.notifications.MessageHandler;

import dagger.MembersInjector;

import app.events.EventBridge;

public abstract class MyEnelApplicationInjector implements MembersInjector {

    public static void injectServiceLocator(MyEnelApplication instance, EventBridge eventBridge) {
        instance.eventBridge = eventBridge;
    }

    public static void injectNotifications(MyEnelApplication instance, MessageHandler messageHandler) {
        instance.messageHandler = messageHandler;
    }
}
