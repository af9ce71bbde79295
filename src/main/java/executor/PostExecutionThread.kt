package executor

import io.reactivex.rxjava3.core.Scheduler

/**
 * The thread use-case results are delivered on.
 */
interface PostExecutionThread {
    fun scheduler(): Scheduler
}
