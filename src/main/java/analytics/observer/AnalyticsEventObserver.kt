/*
 * Gives subclasses a hook into the general analytics event stream from EventBridge, subscribing as
 * soon as the object is constructed. Each event passes through accepts, then handle, then
 * transform, and the transformed value reaches handleResult. Subclasses supply only those four
 * steps.
 */
package analytics.observer

import app.analytics.AnalyticsEvent
import app.events.EventBridge
import io.reactivex.rxjava3.observers.DisposableObserver
import logging.ErrorLogger

abstract class AnalyticsEventObserver(private val analytics: EventBridge) {

    private val enabled = true

    private var subscription: DisposableObserver<*>? = null

    init {
        subscribe()
    }

    /**
     * The steps run in this order: filter, side effect, map, deliver. A rejected event never
     * reaches handle. Any exception thrown by accepts, handle or transform goes to onError as a
     * stream error. By RxJava rules that logs it and ends the subscription, so later events are
     * not observed.
     */
    private fun subscribe() {
        val context = this

        subscription = analytics.getEventSubject()
            .filter {
                val accepts = context.accepts(it)

                accepts
            }
            .doOnNext {
                context.handle(it)
            }
            .map {
                context.transform(it)
            }
            .subscribeWith(object : DisposableObserver<Any>() {
                override fun onComplete() {}

                override fun onError(throwable: Throwable) {
                    ErrorLogger.logError(throwable)
                }

                override fun onNext(event: Any) {
                    context.handleResult(event)
                }
            })
    }

    abstract fun transform(event: AnalyticsEvent): Any

    abstract fun handle(event: AnalyticsEvent)

    abstract fun handleResult(result: Any?)

    abstract fun accepts(event: AnalyticsEvent): Boolean

}
