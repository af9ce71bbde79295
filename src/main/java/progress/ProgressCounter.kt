package progress

import app.counting.ResourceCounter

/**
 * Counts the use-case calls in progress: show() when one starts, hide() when it ends;
 * state().isIdle() is true when none is running.
 */
object ProgressCounter {
    private val counter = ResourceCounter("use cases in progress")

    fun show() {
        counter.increment()
    }

    fun hide() {
        counter.decrement()
    }

    fun state(): State = State(counter.isIdle)

    class State(private val idle: Boolean) {
        fun isIdle(): Boolean = idle
    }
}
