package app.view

import android.os.SystemClock
import android.view.View

/**
 * Base listener that lets at most one click through per interval.
 */
abstract class ThrottledClickListener: View.OnClickListener {

    companion object {
        // Shared by all listeners, so a quick click on any other view is ignored too
        private var lastClickTime: Long = 0
    }

    private val intervalMillis = 1000L

    abstract fun onThrottledClick(v: View)

    override fun onClick(clickedView: View) {
        val currentTime = SystemClock.uptimeMillis()
        // Strictly more than one second must pass, so a click exactly 1000 ms later is still
        // dropped.
        if (currentTime - lastClickTime > intervalMillis) {
            lastClickTime = currentTime
            onThrottledClick(clickedView)
        }
    }
}
