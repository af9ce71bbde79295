/*
 * Tracks whether any network offers internet capability and reports changes to a listener.
 * Creating the monitor registers a callback for internet-capable networks, and shutdown must be
 * called to unregister it. Each available or lost event recomputes connectivity across all
 * networks and passes the result on.
 */
package network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

internal class NetworkMonitor(
    private val connectivityManager: ConnectivityManager,
    private val listener: NetworkStatus.Listener
) : NetworkStatus {

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            updateState(network, true)
        }

        override fun onLost(network: Network) {
            updateState(network, false)
        }
    }

    /**
     * This is queried live on each read rather than cached from the callback events.
     */
    override val isConnected: Boolean
        get() = connectivityManager.allNetworks.any { network ->
            hasInternetCapability(network)
        }

    init {
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(),
            networkCallback
        )
    }

    override fun shutdown() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    private fun hasInternetCapability(network: Network): Boolean {
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    private fun updateState(network: Network, connected: Boolean) {
        // The changed network takes the state reported by the callback; the others are queried.
        val isOnline = connectivityManager.allNetworks.any { net ->
            if (net == network) connected else hasInternetCapability(net)
        }
        // The listener is called on every event, even when the overall state is unchanged; for
        // example, losing Wi-Fi while mobile data remains still reports true.
        listener.onConnectivityChanged(isOnline)
    }
}
