/*
 * Maps a completable's lifecycle onto the busy, visible and message fields of a StateViewModel.
 * onStart sets busy and clears the error, and onComplete resets all three fields. onErrorOccurred
 * logs the error, clears busy and, for three known exception types, sets a message and makes it
 * visible. All writes go through getUiModel, so a subclass override changes which model is
 * written.
 */
package app.usecase.ui

import logging.Logger
import app.network.NoConnectionException
import app.ui.resource.StringProvider
import com.melnetro.myenel.common.rxusecase.DefaultCompletableObserver
import com.melnetro.myenel.common.service.FaultException
import com.melnetro.myenel.common.service.HttpStatusException
import ro.ppcenergy.myppc.R
import state.StateViewModel

abstract class UiCompletableObserver(
    private val model: StateViewModel,
    open val stringProvider: StringProvider
) : DefaultCompletableObserver() {

    /** The state this observer writes; subclasses may return it under their own type. */
    open fun getUiModel(): StateViewModel = model

    override fun onErrorOccurred(e: Throwable) {
        Logger.error(e)
        getUiModel().busy.value = false
        // Other exception types are only logged, so message and visible stay as onStart left them.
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
        // The message is written before visible, so the text is already set when visible becomes
        // true.
        getUiModel().message.value = stringProvider.get(resId)
        getUiModel().visible.value = true
    }

    protected open fun showErrorMessage(message: String?) {
        getUiModel().message.value = message ?: stringProvider.get(R.string.server_error)
        getUiModel().visible.value = true
    }

    override fun onComplete() {
        getUiModel().visible.value = false
        getUiModel().busy.value = false
        getUiModel().message.value = null
    }

    override fun onStart() {
        getUiModel().visible.value = false
        getUiModel().busy.value = true
        getUiModel().message.value = null
    }
}
