/*
 * Asks ConnectivityManager for the active network and reports whether one exists and is connected.
 */
package com.tallevia.ramayan_mahabharat.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network checks made before a request is sent.
 */
public class NetworkUtil {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // When no network is active the info is null, which gives false instead of an exception.
        return info != null && info.isConnected();
    }
}
