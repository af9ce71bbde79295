/*
 * Listens on the EventBridge for AdobeScreen instances, logs them, and reports them to Adobe as
 * states through MobileCore.trackState. As with event tracking, handleResult casts its argument to
 * AdobeScreen, so it depends on receiving what transform built.
 */
package com.melnetro.myenel.analytics.adobe

import com.adobe.marketing.mobile.MobileCore
import app.events.EventBridge
import logging.Logger
import analytics.observer.ScreenObserver
import app.analytics.ScreenViewEvent as AnalyticsScreen

class AdobeScreenTracker(analytics: EventBridge) : ScreenObserver(analytics) {
    override fun accepts(screen: AnalyticsScreen) = screen is AdobeScreen

    override fun transform(screen: AnalyticsScreen): AdobeScreen =
        AdobeScreen(
            pageName = screen.getScreenName(),
            properties = screen.getScreenParams()?.mapValues { it.value.toString() } ?: emptyMap()
        )

    override fun handle(screen: AnalyticsScreen) {
        Logger.log("Screen: ==============================" + screen.getScreenName() + "==============================")
        Logger.log("Screen params: " + screen.getScreenParams()?.entries?.joinToString("\n") { "${it.key} : ${it.value}" })
        Logger.log("=======================================================================================")
    }

    override fun handleResult(result: Any?) {
        sendAdobeScreen(result as AdobeScreen)
    }

    fun sendAdobeScreen(screen: AdobeScreen) {
        MobileCore.trackState(
            screen.getScreenName(),
            screen.getScreenParams()
        )
    }
}
