/*
 * Runs the completable use case only when connectivity reports a connection; offline, the observer
 * gets a NoConnectionException and nothing runs.
 */
package app.usecase.ui

import connectivity.ConnectivityChecker
import app.network.NoConnectionException
import com.melnetro.myenel.common.rxusecase.CompletableUseCase
import io.reactivex.rxjava3.observers.DisposableCompletableObserver

abstract class ConnectedCompletableUseCase(
    private val connectivity: ConnectivityChecker
) : CompletableUseCase(){
    /**
     * The method is final, so subclasses cannot skip the check.
     */
    final override fun execute(observer: DisposableCompletableObserver, argument: Any?) {
        if (!connectivity.isConnected) {
            observer.onError(NoConnectionException())
            return
        }
        super.execute(observer, argument)
    }
}
