/*
 * Each function passes straight to NetworkUtils or DialogUtils. The dialog is offered both as a
 * plain call and as a Context extension.
 */
package com.melnetro.myenel.common.utils

import android.content.Context
import android.content.DialogInterface

/**
 * Kotlin forms of NetworkUtils.isNetworkAvailable and DialogUtils.showNoInternetDialog.
 */
fun Context.isNetworkAvailable(): Boolean = NetworkUtils.isNetworkAvailable(this)

fun showNoInternetDialog(context: Context, style: Int, listener: DialogInterface.OnClickListener) =
    DialogUtils.showNoInternetDialog(context, style, listener)

/**
 * Without its own JVM name, this extension would compile to the same static signature as the plain
 * function above.
 */
@JvmName("showNoInternetDialogIn")
fun Context.showNoInternetDialog(style: Int, listener: DialogInterface.OnClickListener) =
    DialogUtils.showNoInternetDialog(this, style, listener)
