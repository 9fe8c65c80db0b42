/*
 * Reads network state and screen size through the application context held by AppContext, so
 * AppContext has to be initialized before these calls.
 */
package com.selbevia.gsk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Device 관련 유틸
 */
public class UtilDeviceInfo {
    /**
     * The ConnectivityManager type of the connected active network, or -1 with none.
     */
    public static int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // An active network that exists but is not connected also gives -1.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public static boolean isNetWorkEnable() {
        // This is true only when getNetworkType finds a connected active network.
        return getNetworkType() != -1;
    }

    //Display size in px
    public static int getDisplayWidth() {
        return AppContext.get().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight() {
        return AppContext.get().getResources().getDisplayMetrics().heightPixels;
    }
}
