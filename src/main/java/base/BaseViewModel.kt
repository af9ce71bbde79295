package base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import result.ResultState

/**
 * Holds a screen's state and the loading/error overlay of its requests. Requests run off the main
 * thread, because the SOAP calls block.
 */
open class BaseViewModel<S>(initialState: S) : ViewModel() {

    private val mutableState = MutableStateFlow(initialState)
    private val mutableResult = MutableStateFlow<ResultState?>(null)

    val state: StateFlow<S> = mutableState
    val uiState: StateFlow<S> get() = state

    val result: StateFlow<ResultState?> = mutableResult
    val resultState: StateFlow<ResultState?> get() = result

    protected fun setState(newState: S) {
        mutableState.value = newState
    }

    /**
     * Runs block in the background with the loading overlay shown; the overlay goes when the block
     * ends, unless the block reported an error. An exception from block is reported as the error.
     */
    protected fun launchRequest(block: suspend () -> Unit) {
        showLoading()
        viewModelScope.launch(Dispatchers.IO) {
            try {
                block()
                mutableResult.compareAndSet(ResultState.Loading, null)
            } catch (e: Exception) {
                handleError(e)
            }
        }
    }

    protected fun showLoading() {
        mutableResult.value = ResultState.Loading
    }

    protected fun handleError(throwable: Throwable?) {
        mutableResult.value = ResultState.Error(throwable)
    }

    protected fun postError(throwable: Throwable) {
        handleError(throwable)
    }

    fun clearError() {
        mutableResult.value = null
    }

    /**
     * Takes the overlay (loading or error) away.
     */
    fun resetState() {
        mutableResult.value = null
    }
}
