package app.coroutines

import java.util.concurrent.Executor

/**
 * Runs each task at once on the calling thread, so a Task's completion listener runs on the thread
 * that completes the Task.
 */
enum class DirectExecutor : Executor {
    INSTANCE;

    override fun execute(command: Runnable) {
        command.run()
    }
}
