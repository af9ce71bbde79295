/*
 * Listens on the EventBridge for AdobeEvent instances, logs them, and forwards them to Adobe
 * through MobileCore.trackAction. The base observer decides when accepts, transform, handle and
 * handleResult run. handleResult casts its argument to AdobeEvent, so it expects the object that
 * transform produced.
 */
package com.melnetro.myenel.analytics.adobe

import com.adobe.marketing.mobile.MobileCore
import app.events.EventBridge
import logging.Logger
import analytics.observer.AnalyticsEventObserver
import app.analytics.AnalyticsEvent

class AdobeEventTracker(analytics: EventBridge) : AnalyticsEventObserver(analytics) {

    override fun accepts(event: AnalyticsEvent) = event is AdobeEvent

    /**
     * Rebuilds the event with each parameter value turned into a string, and null parameters stay
     * null.
     */
    override fun transform(event: AnalyticsEvent) =
        AdobeEvent(
            name = event.getEventName(),
            eventParams = event.getEventParams()?.mapValues { it.value.toString() }
        )

    override fun handle(event: AnalyticsEvent) {
        Logger.log("Event: ==============================" + event.getEventName() + "==============================")
        Logger.log("Event params: " + event.getEventParams()?.entries?.joinToString("\n") { "${it.key} : ${it.value}" })
        Logger.log("=====================================================================================")
    }

    override fun handleResult(result: Any?) {
        // The cast throws ClassCastException if the result is not an AdobeEvent.
        sendAdobeEvent(result as AdobeEvent)
    }

    fun sendAdobeEvent(event: AdobeEvent) {
        MobileCore.trackAction(event.getEventName(), event.getEventParams())
    }


}
