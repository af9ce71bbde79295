/*
 * Runs the single use case only when connectivity reports a connection; offline, the observer gets
 * a NoConnectionException instead.
 */
package app.usecase.ui

import connectivity.ConnectivityChecker
import app.network.NoConnectionException
import com.melnetro.myenel.common.rxusecase.SingleUseCase
import io.reactivex.rxjava3.observers.DisposableSingleObserver

abstract class ConnectedSingleUseCase(
    private val connectivity: ConnectivityChecker
) : SingleUseCase() {
    /**
     * The method is final, so every subclass keeps the check.
     */
    final override fun execute(observer: DisposableSingleObserver<*>, argument: Any?) {
        if (!connectivity.isConnected) {
            observer.onError(NoConnectionException())
            return
        }
        super.execute(observer, argument)
    }
}
