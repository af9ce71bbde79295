package app.analytics

/**
 * One analytics event: a name and optional parameters. The one event type that EventBridge
 * carries; the observers pick the ones they handle.
 */
open class AnalyticsEvent @JvmOverloads constructor(
    private val title: String,
    private val values: Map<String, *>? = null
) {
    open fun getEventName(): String = title

    open fun getEventParams(): Map<String, *>? = values
}
