/*
 * Answers simple questions about the active network through ConnectivityManager; each check
 * returns false when there is no service or no active network.
 */
package com.evledex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // if no network is available networkInfo will be null
        if (cm == null) {
            // A missing ConnectivityManager is treated the same as having no active network.
            return null;
        }
        return cm.getActiveNetworkInfo();
    }

    public static boolean isMobileNetwork(Context context) {
        NetworkInfo net = getActiveNetworkInfo(context);
        return net != null && net.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isWifiNetwork(Context context) {
        NetworkInfo net = getActiveNetworkInfo(context);
        return net != null && net.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        // Only checks that an active network exists, not its connection state.
        return networkInfo != null;
    }

}
