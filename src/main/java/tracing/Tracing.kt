package tracing

import util.log.logInfoForObject as logInfo

/**
 * Argument form of util.log.logInfoForObject.
 */
fun logInfoForObject(owner: Any, message: String) {
    owner.logInfo(message)
}
