/*
 * Error consumer for device unregistration; it logs the failure before onErrorComplete turns it
 * into completion.
 */
package com.melnetro.myenel.notifications

import io.reactivex.rxjava3.functions.Consumer
import logging.Logger

internal object UnregisterErrorLogger : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Logger.error(error)
    }

}
