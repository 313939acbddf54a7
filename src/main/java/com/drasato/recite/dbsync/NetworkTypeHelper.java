/*
 * Classifies the active network the same way NetworkStateHelper does but returns NetworkType, and
 * adds a connected check. currentNetworkType looks only at the active network and whether it is
 * available. isConnected accepts any network that reports CONNECTED. The two can therefore
 * disagree. The many getters are plain aliases of currentNetworkType.
 */
package com.drasato.recite.dbsync;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.model.NetworkType;

public class NetworkTypeHelper {
    /**
     * Same mapping as NetworkStateHelper: 2 Wi-Fi, 0 mobile on GPRS, EDGE or CDMA, 1 otherwise.
     */
    private static int networkTypeCode(NetworkInfo info) {
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 2;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE
                && (info.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS
                || info.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE
                || info.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA)) {
            return 0;
        }
        return 1;
    }

    private static NetworkInfo activeNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager mConnMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnMgr == null) {
            return null;
        }

        NetworkInfo aActiveInfo = mConnMgr.getActiveNetworkInfo(); // 获取活动网络连接信息
        return aActiveInfo;
    }

    public static NetworkType currentNetworkType() {
        ApplicationRecite application = ApplicationRecite.getInstance();
        NetworkInfo info = activeNetworkInfo(application.getApplicationContext());
        // No active network, or one that is not available, gives NO_CONNECT before any type is
        // checked.
        if (info == null || !info.isAvailable()) {
            return NetworkType.NO_CONNECT;
        }
        int code = networkTypeCode(info);
        switch (code) {
            case 2:
                return NetworkType.WIFI;
            case 1:
                return NetworkType.G3;
            case 0:
                return NetworkType.G2;
            default:
                return NetworkType.OTHER;
        }
    }

    /**
     * The context is dereferenced directly, so it must not be null. Returns true at the first
     * network in CONNECTED state, whether or not it is the active one, and false when the service
     * or the list is missing.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Six aliases follow, each returning currentNetworkType() unchanged.
     */
    public static NetworkType getNetState() {
        return currentNetworkType();
    }

    public static NetworkType getState() {
        return currentNetworkType();
    }

    public static NetworkType getNetType() {
        return currentNetworkType();
    }

    public static NetworkType getNetworkState() {
        return currentNetworkType();
    }

    public static NetworkType getNetworkType() {
        return currentNetworkType();
    }

    public static NetworkType getConnectionType() {
        return currentNetworkType();
    }

    /**
     * The context argument is ignored; the answer comes from the application context through
     * currentNetworkType.
     */
    public static boolean isWifiAvailable(Context context) {
        return currentNetworkType() == NetworkType.WIFI;
    }

    /**
     * Both this and isNetworkConnected delegate to isConnected, so they need a non-null context.
     */
    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isConnected(context);
    }

}
