/*
 * Hands push messages to in-app observers through a SingleLiveEvent that handleMessage feeds.
 */
package com.melnetro.myenel.notifications

import state.SingleLiveEvent

class PushMessageNotifier {
    val store = SingleLiveEvent<EnelPushMessage>()

    fun storeMessage(pushMessage: EnelPushMessage) {
        store.send(pushMessage)
    }
}
