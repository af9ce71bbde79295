/*
 * Does the same job as AnalyticsEventObserver, but for screen-view events from the bridge's screen
 * subject, and subscribes from init. Each screen event is checked by accepts, passed to handle,
 * converted by transform, and the converted value is handed to handleResult.
 */
package analytics.observer

import app.analytics.ScreenViewEvent as ScreenEvent
import app.events.EventBridge
import io.reactivex.rxjava3.observers.DisposableObserver
import logging.ErrorLogger

abstract class ScreenObserver(private val analytics: EventBridge) {

    private val enabled = true

    private var subscription: DisposableObserver<*>? = null

    init {
        subscribe()
    }

    /**
     * If accepts, handle or transform throws, the error reaches onError. Per RxJava contract that
     * terminates the stream after logging, so this observer receives no further screen events for
     * its lifetime.
     */
    private fun subscribe() {
        val context = this

        subscription = analytics.getScreenSubject()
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

                override fun onError(e: Throwable) {
                    ErrorLogger.logError(e)
                }

                override fun onNext(screen: Any) {
                    context.handleResult(screen)
                }
            })
    }

    abstract fun transform(event: ScreenEvent): Any

    abstract fun handle(event: ScreenEvent)

    abstract fun handleResult(result: Any?)

    abstract fun accepts(event: ScreenEvent): Boolean

}
