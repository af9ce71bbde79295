/*
 * Runs an action straight away when the network is available. Otherwise it shows the no-internet
 * dialog, whose button listener then runs the same action.
 */
package app.ui

import android.content.Context
import com.melnetro.myenel.common.utils.isNetworkAvailable
import com.melnetro.myenel.common.utils.showNoInternetDialog
import ro.ppcenergy.myppc.R

/**
 * The top-level form and the Context extension have the same JVM signature, so this one needs a
 * different JVM name.
 */
@JvmName("showAlertOrRunIn")
fun showAlertOrRun(context: Context, block: () -> Unit) = context.showAlertOrRun(block)

fun Context.showAlertOrRun(
    block: () -> Unit
) {
    if (isNetworkAvailable()) {
        block()
    } else {
        showNoInternetDialog(
            style = R.style.DialogTheme_Alert_Payments,
            listener = { _, _ -> block() }
        )
    }
}
