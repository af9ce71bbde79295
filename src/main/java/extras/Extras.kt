/*
 * Holds values under typed Key objects, and Empty answers null for every key.
 */
package extras

abstract class Extras {

    val values = mutableMapOf<Key<*>, Any?>()
    abstract fun <T> get(key: Key<T>): T?

    interface Key<T>

    object Empty: Extras() {
        override fun <T> get(key: Key<T>): T? {
            return null
        }
    }
}
