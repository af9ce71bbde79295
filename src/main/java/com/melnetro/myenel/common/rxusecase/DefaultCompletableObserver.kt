/*
 * Base observer whose final onError logs the error, then calls onErrorOccurred and onFinally in
 * that order; onComplete does not call onFinally.
 */
package com.melnetro.myenel.common.rxusecase

import io.reactivex.rxjava3.observers.DisposableCompletableObserver
import logging.Logger

open class DefaultCompletableObserver : DisposableCompletableObserver() {
    public override fun onStart() {
    }

    override fun onComplete() {
    }

    final override fun onError(e: Throwable) {
        Logger.error(e)
        onErrorOccurred(e)
        onFinally()
    }

    open fun onErrorOccurred(e: Throwable) {
    }

    open fun onFinally() {
    }
}
