/*
 * Keeps the current InputMode in Compose state, so a composable that reads mode recomposes after
 * setMode writes a new value.
 */
package inputmode

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class InputModeHolder(mode: InputMode, private val resolver: (InputMode) -> Unit) : InputModeProvider {

    private val state: MutableState<InputMode> = mutableStateOf(mode)

    override val mode: InputMode
        get() = state.value

    fun setMode(mode: InputMode) {
        state.value = mode
    }
}
