/*
 * Hands an EnelMessagingService its MessageHandler by assigning the pushNotificationManager field
 * directly.
 */
package com.melnetro.myenel.notifications;

import dagger.MembersInjector;

public abstract class MessagingServiceInjector implements MembersInjector<EnelMessagingService>{

    public static void injectHandler(EnelMessagingService instance, MessageHandler pushNotificationManager) {
        instance.pushNotificationManager = pushNotificationManager;
    }
}
