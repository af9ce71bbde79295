/*
 * Wraps an Int as one of two input modes; any other value prints as "Error".
 */
package inputmode

@JvmInline
value class InputMode(private val value: Int) {

    override fun toString(): String = when (this) {
        TOUCH -> "Touch"
        KEYBOARD -> "Keyboard"
        else -> "Error"
    }

    companion object {

        val TOUCH: InputMode = InputMode(1)
        val KEYBOARD: InputMode = InputMode(2)
    }
}
