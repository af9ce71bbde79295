package com.melnetro.myenel.notifications

/**
 * Receives the push token once it has been fetched; null when the fetch failed.
 */
interface TokenListener {
    fun onTokenReceived(token: String?)
}
