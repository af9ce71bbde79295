/*
 * Error consumer for device registration, used with doOnError just before the error is swallowed.
 */
package com.melnetro.myenel.notifications

import io.reactivex.rxjava3.functions.Consumer
import logging.Logger

internal object RegisterErrorLogger : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Logger.error(error)
    }

}
