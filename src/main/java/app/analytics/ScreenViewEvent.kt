package app.analytics

/**
 * One screen view: the screen's name and optional parameters. The one screen type that
 * EventBridge carries.
 */
open class ScreenViewEvent @JvmOverloads constructor(
    private val title: String,
    private val values: Map<String, Any>? = null
) {
    open fun getScreenName(): String = title

    open fun getScreenParams(): Map<String, Any>? = values
}
