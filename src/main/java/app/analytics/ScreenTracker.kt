/*
 * Sends a Google Analytics screen view for every screen event: accepts returns true for any event
 * and handle does nothing. handleResult casts its argument to the ScreenData that transform
 * builds, so any other value, null included, throws.
 */
package app.analytics

import app.events.EventBridge
import app.analytics.ScreenViewEvent as ScreenEvent
import analytics.observer.ScreenObserver
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker

class ScreenTracker(analytics: EventBridge, private val mTracker: Tracker) : ScreenObserver(analytics) {

    override fun accepts(screen: ScreenEvent): Boolean {
        return true
    }

    override fun handle(screen: ScreenEvent) {

    }

    override fun handleResult(result: Any?) {
        val screen = result as ScreenData
        mTracker.setScreenName(screen.name)

        // The screen name set just above is attached to this hit, so these two calls must stay in
        // this order.
        mTracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    override fun transform(screen: ScreenEvent): ScreenData {
        return ScreenData(screen.getScreenName(), screen.getScreenParams())
    }
}
