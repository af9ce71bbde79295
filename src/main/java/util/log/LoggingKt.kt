/*
 * Logs through Logger using tags formed by prefixing "APP-" to the receiver's simple class name or
 * to a given tag, and logs errors together with their throwable.
 */
package util.log

import logging.Logger

fun Any.logDebugForObject(message: String) {
   Logger.tagged("APP-" + this.javaClass.simpleName).debug(message)
}

fun Any.logInfoForObject(message: String) {
   val simpleName: String = this.javaClass.simpleName
   logInfoWithTag(simpleName, message)
}

fun logInfoWithTag(tag: String, message: String) {
   Logger.tagged("APP-" + tag).info(message)
}

fun logException(throwable: Throwable, message: String) {
   Logger.error(throwable, message)
}
