/*
 * Reports connectivity from ConnectivityManager's active network info. A missing manager, no
 * active network, or an exception all give false, and the exception is logged first.
 */
package com.melnetro.myenel.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import logging.Logger;

public final class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(cm != null) {
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                // Connected here means the active network reports a connection, not that any
                // server is reachable.
                return activeNetwork != null && activeNetwork.isConnected();
            } else {
                return false;
            }
        } catch (Exception ex) {
            Logger.e(ex);
            return false;
        }
    }

    /**
     * The same check as isNetworkAvailable.
     */
    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }
}
