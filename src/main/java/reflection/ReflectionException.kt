/*
 * Exception that wraps an IllegalAccessException, which it keeps as its cause.
 */
package reflection

class ReflectionException(cause: IllegalAccessException) : Exception(cause)
