/*
 * Wraps android.util.Log with one fixed tag per instance. Each level method formats its arguments
 * before logging. The companion repeats those methods on a single shared instance tagged APP, and
 * @JvmStatic lets Java callers reach that instance and the tag factories as statics.
 */
package logging

import android.util.Log

/**
 * The app's logger, on android.util.Log. A message with arguments is a String.format pattern.
 * The companion logs under the default tag; tag(), forTag() and tagged() give a logger with its
 * own tag.
 */
class Logger(private val tag: String) {

    fun debug(message: String, vararg args: Any?) {
        Log.d(tag, format(message, args))
    }

    fun info(message: String, vararg args: Any?) {
        Log.i(tag, format(message, args))
    }

    fun i(message: String) = info(message)

    fun warning(message: String, vararg args: Any?) {
        Log.w(tag, format(message, args))
    }

    fun log(message: String) = debug(message)

    /**
     * The logged text is the message if given, else the throwable's message, else its class name,
     * else empty. For example, error(IOException()) with no message logs "java.io.IOException".
     */
    fun error(throwable: Throwable?, message: String? = null) {
        Log.e(tag, message ?: throwable?.message ?: throwable?.javaClass?.name ?: "", throwable)
    }

    fun error(message: String, vararg args: Any?) {
        Log.e(tag, format(message, args))
    }

    /**
     * Without arguments the message is logged unchanged, so a literal % in it is not read as a
     * format specifier.
     */
    private fun format(message: String, args: Array<out Any?>): String =
        if (args.isEmpty()) message else String.format(message, *args)

    companion object Default {
        private const val DEFAULT_TAG = "APP"

        @JvmStatic
        val instance = Logger(DEFAULT_TAG)

        // tag, forTag and tagged each return a new Logger with the given tag.
        @JvmStatic
        fun tag(tag: String) = Logger(tag)

        @JvmStatic
        fun forTag(tag: String) = Logger(tag)

        @JvmStatic
        fun tagged(tag: String) = Logger(tag)

        fun debug(message: String, vararg args: Any?) = instance.debug(message, *args)

        fun info(message: String, vararg args: Any?) = instance.info(message, *args)

        fun warning(message: String, vararg args: Any?) = instance.warning(message, *args)

        fun log(message: String) = instance.log(message)

        fun error(throwable: Throwable?, message: String? = null) = instance.error(throwable, message)

        fun error(message: String, vararg args: Any?) = instance.error(message, *args)

        @JvmStatic
        fun e(throwable: Throwable?) = instance.error(throwable)
    }
}
