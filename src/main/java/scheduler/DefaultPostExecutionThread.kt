package scheduler

import executor.PostExecutionThread
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler

/**
 * Delivers use-case results on the Android main thread.
 */
class DefaultPostExecutionThread : PostExecutionThread {
    override fun scheduler(): Scheduler = AndroidSchedulers.mainThread()
}
