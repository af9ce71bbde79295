/*
 * Maps a Firebase RemoteMessage to EnelPushMessage. Title, body and sound come from the
 * notification payload and are null for data-only messages; the sender becomes deviceId; all other
 * fields come from single-letter data keys.
 */
package com.melnetro.myenel.notifications

import com.google.firebase.messaging.RemoteMessage

fun EnelPushMessage.Companion.toEnelPushMessage(remoteMessage: RemoteMessage): EnelPushMessage {
    return with(remoteMessage.data) {
        EnelPushMessage(
            deviceId = remoteMessage.from,
            body = remoteMessage.notification?.body,
            title = remoteMessage.notification?.title,
            sound = remoteMessage.notification?.sound,
            messageId = get("m"),
            userId = get("u"),
            screenId = get("s"),
            objective = get("o"),
            timestamp = get("t")?.toLong(),
            consumptionLocationId = get("l"),
            invoiceId = get("f"),
            eneltel = get("e"),
            alertId = get("a")
        )
    }

}
