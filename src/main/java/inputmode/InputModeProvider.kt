package inputmode

/**
 * Tells the [InputMode] in force (touch or keyboard); InputModeHolder keeps it.
 */
interface InputModeProvider {
    val mode: InputMode
}
