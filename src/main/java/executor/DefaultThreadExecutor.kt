package executor

import java.util.concurrent.Executors

/**
 * Runs use-case work on a shared pool of background threads.
 */
class DefaultThreadExecutor : ThreadExecutor {
    override fun execute(command: Runnable) {
        pool.execute(command)
    }

    private companion object {
        val pool = Executors.newCachedThreadPool()
    }
}
