/*
 * Looks up the ConnectivityManager once, then reads the active network's capabilities on each
 * call.
 */
package connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * [ConnectivityChecker] on the system ConnectivityManager: connected when the active network has
 * internet capability.
 */
class NetworkConnectivityChecker(context: Context) : ConnectivityChecker {
    /**
     * Using the application context keeps the checker from holding on to an Activity.
     */
    private val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    override fun isConnected(): Boolean {
        // No active network, or no capabilities reported for it, counts as not connected.
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
