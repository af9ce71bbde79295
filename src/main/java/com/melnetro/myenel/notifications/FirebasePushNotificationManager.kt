/*
 * Provides requestToken by asking FirebaseMessaging for the current token and passing it to the
 * listener asynchronously when the task completes.
 */
package com.melnetro.myenel.notifications

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import javax.inject.Inject
import app.biometric2.ServiceSession
import app.events.EventBridge

class FirebasePushNotificationManager @Inject constructor(
    context: Context,
    storage: ServiceSession,
    analytics: EventBridge,
    pushMessageNotifier: PushMessageNotifier
) : BasePushNotificationManager(context, storage, analytics, pushMessageNotifier) {

    override fun requestToken(listener: TokenListener) {
        FirebaseMessaging.getInstance()
            .token
            .addOnCompleteListener {
                // A failed task is reported as null, which registerCurrentToken then ignores.
                listener.onTokenReceived(if (it.isSuccessful) it.result else null)
            }
    }
}
