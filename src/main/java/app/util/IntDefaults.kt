package app.util

/**
 * The default values IntConstants.Defaults reads: an Int's default, zero.
 */
object IntDefaults {
    fun firstValue(): Int = 0

    fun secondValue(): Int = 0
}
