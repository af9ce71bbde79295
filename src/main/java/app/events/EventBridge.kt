/*
 * Relays analytics events and screen views to subscribers through two PublishSubjects, which hand
 * each value only to observers subscribed at the moment it is sent. The enabled flag gates both
 * send paths: while it is false, values are dropped rather than queued. setEnabled updates that
 * flag and also pushes the new value on a BehaviorSubject.
 */
package app.events

import app.analytics.AnalyticsEvent
import app.analytics.ScreenViewEvent as ScreenEvent
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

class EventBridge : app.storage.Preferences {
    private val eventSubject = PublishSubject.create<AnalyticsEvent>()
    private val screenSubject = PublishSubject.create<ScreenEvent>()
    private val enabledSubject = BehaviorSubject.create<Boolean>()

    private var enabled = true

    fun getEventSubject(): PublishSubject<AnalyticsEvent> = eventSubject

    fun getScreenSubject(): PublishSubject<ScreenEvent> = screenSubject

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        enabledSubject.onNext(enabled)
    }

    fun sendEvent(event: AnalyticsEvent) {
        // The flag is read at send time, so switching it on again never replays events dropped
        // while it was off.
        if (enabled) {
            eventSubject.onNext(event)
        }
    }

    fun sendScreen(screen: ScreenEvent) {
        if (enabled) {
            screenSubject.onNext(screen)
        }
    }

    // The names the screens call: an event goes to sendEvent, a screen to sendScreen.
    fun sendEvent(screen: ScreenEvent) = sendScreen(screen)
    fun track(event: AnalyticsEvent) = sendEvent(event)
    fun track(screen: ScreenEvent) = sendScreen(screen)
    fun trackPage(event: AnalyticsEvent) = sendEvent(event)
    fun trackPage(screen: ScreenEvent) = sendScreen(screen)
    fun trackState(screen: ScreenEvent) = sendScreen(screen)
    fun trackEvent(event: AnalyticsEvent) = sendEvent(event)
    fun trackAction(event: AnalyticsEvent) = sendEvent(event)
    fun logEvent(event: AnalyticsEvent) = sendEvent(event)
}
