/*
 * Base single observer whose final onError logs the error, then calls handleError and then
 * onFinally; onSuccess never reaches onFinally.
 */
package com.melnetro.myenel.common.rxusecase

import io.reactivex.rxjava3.observers.DisposableSingleObserver
import logging.Logger

open class DefaultSingleObserver<T> : DisposableSingleObserver<T>() {

    public override fun onStart() {
    }

    override fun onSuccess(ignored: T) {
    }

    final override fun onError(e: Throwable) {
        Logger.error(e)
        handleError(e)
        onFinally()
    }

    open fun handleError(e: Throwable) {

    }

    open fun onFinally() {
    }
}
