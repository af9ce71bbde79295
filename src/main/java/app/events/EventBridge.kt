package app.events

import analytics.AnalyticsEvent
import analytics.ScreenEvent
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

class EventBridge : app.storage.Preferences {
    private val eventSubject = PublishSubject.create<AnalyticsEvent>()
    private val screenSubject = PublishSubject.create<ScreenEvent>()
    /**
     * Replays the latest flag to new subscribers, but holds nothing until setEnabled has been
     * called once.
     */
    private val enabledSubject = BehaviorSubject.create<Boolean>()

    private var enabled = true

    fun getEventSubject(): PublishSubject<AnalyticsEvent> = eventSubject

    fun getScreenSubject(): PublishSubject<ScreenEvent> = screenSubject

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        enabledSubject.onNext(enabled)
    }

    fun sendEvent(event: AnalyticsEvent) {
        // While disabled, events are dropped rather than queued, so nothing is sent when tracking
        // is turned back on.
        if (enabled) {
            eventSubject.onNext(event)
        }
    }

    fun sendScreen(screen: ScreenEvent) {
        if (enabled) {
            screenSubject.onNext(screen)
        }
    }
}
