/*
 * Both checks look only at the active network. They are true when it exists, is connected and is
 * of the requested type, so with wifi active, isConnectedMobile is false even if mobile data is
 * also up.
 */
package com.renvelor.blazinrewards.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Which kind of connection the device is on.
 */
public class NetworkUtil {

    public static boolean isConnectedWifi(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isConnectedMobile(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    private static boolean isConnected(Context context, int type) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as not connected.
        return info != null && info.isConnected() && info.getType() == type;
    }
}
