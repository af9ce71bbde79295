package com.melnetro.myenel.common.utils

/**
 * The app-freeze notice as the notice JSON carries it (read with Gson). frozen == true ends the
 * app after the message is shown.
 */
data class FreezeStatus(
    val title: String? = null,
    val message: String? = null,
    val frozen: Boolean? = null
)
