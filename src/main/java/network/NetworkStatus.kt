package network

/**
 * Whether the device has a network with internet; NetworkMonitor implements it over
 * ConnectivityManager and tells its [Listener] when that changes.
 */
internal interface NetworkStatus {

    /** True when at least one network has internet. */
    val isConnected: Boolean

    /** Stops watching the networks. */
    fun shutdown()

    fun interface Listener {
        fun onConnectivityChanged(isOnline: Boolean)
    }
}
