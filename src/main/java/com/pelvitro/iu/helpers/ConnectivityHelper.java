/*
 * Reports whether the device has an active network that is currently connected; having no active
 * network counts as unavailable.
 */
package com.pelvitro.iu.helpers;

import android.content.Context;
import android.net.ConnectivityManager;

public class ConnectivityHelper {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }
}
