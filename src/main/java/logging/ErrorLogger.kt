package logging

/**
 * Logs errors through [Logger].
 */
object ErrorLogger {
    fun logError(throwable: Throwable) {
        Logger.error(throwable)
    }
}
