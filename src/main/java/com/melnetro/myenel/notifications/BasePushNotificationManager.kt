/*
 * Keeps the device's push token registered with the backend and turns incoming push messages into
 * in-app events or system notifications. Token refreshes and explicit token requests both lead to
 * registerDevice, which saves the token in storage only after the RegisterDevice request succeeds;
 * unregisterDevice sends that saved token and clears it on success. handleMessage passes each
 * message either to pushMessageNotifier or to showNotification, depending on isFeatureEnabled, and
 * reports every message to analytics. Subclasses supply requestToken. On API 26 and above,
 * createChannels should run before showNotification posts to the default channel.
 */
package com.melnetro.myenel.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.ext.isFeatureEnabled
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.SoapRequests
import com.melnetro.myenel.common.service.requests.RegisterDeviceRequest
import com.melnetro.myenel.common.service.requests.UnregisterDeviceRequest
import com.melnetro.myenel.main.SplashScreenActivity
import app.analytics.AnalyticsEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.Logger
import ro.ppcenergy.myppc.R
import app.biometric2.ServiceSession
import app.view.getDefaultTag
import app.events.EventBridge

/**
 * storage carries both the session and the last registered token, and these two values decide
 * whether a refreshed token is sent at all.
 */
abstract class BasePushNotificationManager(
    private val context: Context,
    private val storage: ServiceSession,
    private val analytics: EventBridge,
    private val pushMessageNotifier: PushMessageNotifier
) : MessageHandler {

    override fun onTokenRefreshed(token: String) {
        Logger.debug("Refreshed token: %s", token)
        // With no session nothing is sent. A refresh that repeats the saved token is also skipped,
        // so only a new token reaches the backend.
        if (storage.session != null && token != storage.registeredToken) {
            registerDevice(token)
        }
    }

    private fun registerDevice(token: String) {
        val registerDeviceRequest = RegisterDeviceRequest()
        registerDeviceRequest.deviceId = token
        // saveToken runs only on success, so after a failure the old token stays saved and the
        // next refresh with the same token tries again. The error is logged and then turned into
        // completion, so the subscription returned by subscribe never gets an error.
        SoapRequests.executeWithRetry(storage, ServiceOperation.RegisterDevice, registerDeviceRequest)
            .doOnComplete { storage.saveToken(token) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(RegisterErrorLogger)
            .onErrorComplete()
            .subscribe()
    }

    /**
     * Both the channel id and its name come from string resources, and the same id resource is
     * later used by showNotification's builder.
     */
    override fun createChannels() {
        val channelId = context.getString(R.string.default_notification_channel_id)
        val channelName = context.getString(R.string.channel_name)
        createNotificationChannel(channelId, channelName)
    }

    /**
     * The caller must subscribe to the returned Completable. A failed request is logged and
     * completes like a success, and the saved token is then left in place.
     */
    override fun unregisterDevice(): Completable {
        return if (hasStoredToken()) {
            val request = UnregisterDeviceRequest()
            request.deviceId = storage.registeredToken
            SoapRequests.executeWithRetry(storage, ServiceOperation.UnregisterDevice, request)
                .doOnComplete { storage.clearToken() }
                .doOnError(UnregisterErrorLogger)
                .onErrorComplete()
        } else {
            // A null, empty or blank saved token means there is nothing to unregister, so the
            // Completable completes without any request.
            Completable.complete()
        }
    }

    override fun registerCurrentToken() {
        requestToken(object : TokenListener {
            override fun onTokenReceived(token: String?) {
                // A null token, which is how the subclass reports a failed lookup, registers
                // nothing. Unlike onTokenRefreshed, this path does not check the session or
                // compare with the saved token.
                if (token != null) registerDevice(token)
            }
        })
    }

    /**
     * The result is null when the bundle has neither key, such as on an ordinary app launch.
     */
    override fun extractMessage(bundle: Bundle): EnelPushMessage? {
        // The key matches the extra that showNotification puts on the launch intent.
        // A tray notification shown by the system while the app was in the background launches the
        // app with the message's data pairs ("s", "m", ...) as extras instead.
        return if (bundle.containsKey("notification"))
            bundle.getParcelable("notification")
        else if (bundle.containsKey("s")) EnelPushMessage(bundle)
        else null
    }

    override fun handleMessage(message: EnelPushMessage) {
        Logger.debug("OnMessageReceived")
        // A missing title or body falls back to getDefaultTag, so the notification always gets
        // non-null text.
        val title = message.title ?: String.getDefaultTag()
        val body = message.body ?: String.getDefaultTag()
        // When the feature is enabled, the message goes only to the in-app notifier and no system
        // notification is posted.
        if (context.isFeatureEnabled()) pushMessageNotifier.storeMessage(message)
        else showNotification(title, body, message)
        // The analytics event is sent in both branches, with getDefaultTag as the fallback when
        // the message has no "m" id.
        val messageId = message.messageId ?: String.getDefaultTag()
        analytics.sendEvent(
            AnalyticsEvent("NotificationReceived", mapOf("messageId" to messageId))
        )
    }

    private fun hasStoredToken(): Boolean {
        return !storage.registeredToken.isNullOrBlank()
    }

    private fun createNotificationChannel(channelId: String, channelName: String) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        val importance = NotificationManager.IMPORTANCE_HIGH
        // Below API 26 no channel is created, and the builder's priority is what applies on those
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, channelName, importance).apply {
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The channel is deleted and then created again on every call with the current name
            // and importance.
            notificationManager.deleteNotificationChannel(channelId)
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Builds a tapable notification that reopens the app at SplashScreenActivity, carrying the
     * whole message as a Parcelable extra.
     */
    private fun showNotification(title: String, body: String, message: EnelPushMessage) {
        val intent = Intent(context, SplashScreenActivity::class.java)
            .putExtra("notification", message)
        // The flags start a fresh task and clear any existing one, so the splash screen handles
        // the message from a clean start.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // A unique action per call makes each Intent differ under Intent.filterEquals, so with
        // request code 0 getActivity returns a new PendingIntent instead of reusing one that holds
        // an earlier message's extra.
        intent.action = System.currentTimeMillis().toString()

        // The immutable flag is set only from API 24 up; API 23 and below pass 0.
        val flags =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
        val pendingIntent = PendingIntent.getActivity(
            context, 0 /* Request code */, intent,
            flags
        )

        val builder =
            NotificationCompat.Builder(context, context.getString(R.string.default_notification_channel_id))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
                .setContentTitle(title)
                .setContentText(body)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        // The id comes from title plus body. Two messages with the same text, for example
        // "Invoice"/"Due", get the same id, so the second replaces the first; different texts
        // stack.
        val id = (title + body).hashCode()
        NotificationManagerCompat.from(context).notify(id, builder.build())
    }
}
