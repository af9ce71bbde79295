/*
 * Int helpers; Defaults re-reads both values from IntDefaults on every access rather than caching
 * them.
 */
package app.util

object IntConstants {
    object Defaults {
        val firstValue: Int
            get() = IntDefaults.firstValue()
        val secondValue: Int
            get() = IntDefaults.secondValue()
    }

    inline fun identity(value: Int): Int = value

    inline fun areEqual(a: Int, b: Int): Boolean = a == b
}
