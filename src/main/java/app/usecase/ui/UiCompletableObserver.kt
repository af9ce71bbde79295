package app.usecase.ui

import logging.Logger
import app.network.NoConnectionException
import app.ui.resource.StringProvider
import com.melnetro.myenel.common.rxusecase.DefaultCompletableObserver
import com.melnetro.myenel.common.service.FaultException
import com.melnetro.myenel.common.service.HttpStatusException
import ro.ppcenergy.myppc.R
import state.StateViewModel

/**
 * Mirrors a completable's lifecycle in StateViewModel: busy while running, and visible with a
 * message on error.
 */
abstract class UiCompletableObserver(
    open val uiModel: StateViewModel,
    open val stringProvider: StringProvider
) : DefaultCompletableObserver() {
    override fun onErrorOccurred(e: Throwable) {
        Logger.error(e)
        // busy is cleared for every error. Other exception types are only logged, and visible and
        // message are left as they were.
        uiModel.busy.value = false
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
        uiModel.message.value = stringProvider.get(resId)
        uiModel.visible.value = true
    }

    protected open fun showErrorMessage(message: String?) {
        // A fault without a message falls back to the generic server error text.
        uiModel.message.value = message ?: stringProvider.get(R.string.server_error)
        uiModel.visible.value = true
    }

    override fun onComplete() {
        uiModel.visible.value = false
        uiModel.busy.value = false
        uiModel.message.value = null
    }

    override fun onStart() {
        // Clears any earlier error so a stale message is not shown while the new run is busy.
        uiModel.visible.value = false
        uiModel.busy.value = true
        uiModel.message.value = null
    }
}
