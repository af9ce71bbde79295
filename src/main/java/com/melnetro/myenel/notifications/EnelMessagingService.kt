/*
 * Firebase Messaging service that forwards each received message, after converting it to
 * EnelPushMessage, and each new token to the injected MessageHandler.
 */
package com.melnetro.myenel.notifications

import app.ext.getAppComponent
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import javax.inject.Inject

class EnelMessagingService : FirebaseMessagingService() {
    @Inject
    lateinit var pushNotificationManager: MessageHandler

    override fun onCreate() {
        super.onCreate()

        // Injection has to happen here, before any callback reads the lateinit handler; otherwise
        // that read throws.
        application.getAppComponent().inject(this)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        pushNotificationManager.handleMessage(EnelPushMessage.toEnelPushMessage(message))
    }

    override fun onNewToken(token: String) {
        pushNotificationManager.onTokenRefreshed(token)
    }
}
