/*
 * Maps a single's lifecycle onto the busy, visible and message fields of a StateViewModel. onStart
 * marks it busy, and onSuccess resets all three fields. handleError logs the error, clears busy
 * and shows a message for connection, HTTP status and service fault errors. Every write goes
 * through getUiModel, so subclasses can point it at another model.
 */
package app.usecase.ui

import logging.Logger
import app.network.NoConnectionException
import app.ui.resource.StringProvider
import com.melnetro.myenel.common.rxusecase.DefaultSingleObserver
import com.melnetro.myenel.common.service.FaultException
import com.melnetro.myenel.common.service.HttpStatusException
import ro.ppcenergy.myppc.R
import state.StateViewModel

abstract class UiSingleObserver<T>(
    private val model: StateViewModel,
    open val stringProvider: StringProvider
) : DefaultSingleObserver<T>() {

    /** The state this observer writes; subclasses may return it under their own type. */
    open fun getUiModel(): StateViewModel = model


    override fun onStart() {
        getUiModel().visible.value = false
        getUiModel().busy.value = true
        getUiModel().message.value = null
    }

    /**
     * The emitted value is not used here; only the state is reset.
     */
    override fun onSuccess(value: T) {
        getUiModel().visible.value = false
        getUiModel().busy.value = false
        getUiModel().message.value = null
    }

    override fun handleError(e: Throwable) {
        Logger.error(e)
        getUiModel().busy.value = false
        // Exceptions of other types leave no message, so the screen shows only that it is no
        // longer busy.
        when(e) {
            //no internet connection
            is NoConnectionException ->
                showErrorResId(R.string.error_no_internet_connection)
            //server issue
            is HttpStatusException ->
                showErrorResId(R.string.server_error)
            //service fault carrying its own message
            is FaultException ->
                showErrorMessage(e.message)
        }
    }

    protected open fun showErrorResId(resId: Int) {
        getUiModel().message.value = stringProvider.get(resId)
        getUiModel().visible.value = true
    }

    protected open fun showErrorMessage(message: String?) {
        // A null fault message is replaced by the server_error string.
        getUiModel().message.value = message ?: stringProvider.get(R.string.server_error)
        getUiModel().visible.value = true
    }
}
