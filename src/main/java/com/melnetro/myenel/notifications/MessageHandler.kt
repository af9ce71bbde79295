package com.melnetro.myenel.notifications

import android.os.Bundle
import io.reactivex.rxjava3.core.Completable

/**
 * Push messaging as the screens, the messaging service and logout use it.
 */
interface MessageHandler {
    fun onTokenRefreshed(token: String)

    fun createChannels()

    fun unregisterDevice(): Completable

    fun registerCurrentToken()

    fun extractMessage(bundle: Bundle): EnelPushMessage?

    fun handleMessage(message: EnelPushMessage)

    fun requestToken(listener: TokenListener)
}
