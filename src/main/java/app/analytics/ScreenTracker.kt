package app.analytics

import app.events.EventBridge
import app.analytics.ScreenViewEvent as ScreenEvent
import analytics.observer.ScreenObserver
import com.google.android.gms.analytics.h_2
import com.google.android.gms.analytics.k_2

class ScreenTracker(analytics: EventBridge, private val mTracker: k_2) : ScreenObserver(analytics) {

    /**
     * Accepts every screen event, so each one reaches transform and handleResult.
     */
    override fun accepts(screen: ScreenEvent): Boolean {
        return true
    }

    override fun handle(screen: ScreenEvent) {

    }

    /**
     * The screen name goes to the tracker before the built value is sent.
     */
    override fun handleResult(result: Any?) {
        val screen = result as ScreenData
        mTracker.j(screen.name)

        mTracker.e(h_2().a())
    }

    override fun transform(screen: ScreenEvent): ScreenData {
        return ScreenData(screen.getScreenName(), screen.getScreenParams())
    }
}
