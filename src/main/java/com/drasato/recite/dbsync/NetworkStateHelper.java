/*
 * Classifies the device's active network as Wi-Fi, slow mobile (GPRS, EDGE, CDMA), other or none,
 * using the application context from ApplicationRecite. currentNetworkType does the work
 * statically. The lazily created singleton only exposes that same result as an int through the
 * enum's ordinal.
 */
package com.drasato.recite.dbsync;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.model.NetworkTypeLegacy;

public class NetworkStateHelper {
    /**
     * Returns 2 for Wi-Fi, 0 for mobile on GPRS, EDGE or CDMA, and 1 for everything else,
     * including faster mobile subtypes and types that are neither Wi-Fi nor mobile.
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

    public static NetworkTypeLegacy currentNetworkType() {
        ApplicationRecite application = ApplicationRecite.getInstance();
        NetworkInfo info = activeNetworkInfo(application.getApplicationContext());
        // A missing context or connectivity service, no active network, or one that is not
        // available all come out as NO_CONNECT.
        if (info == null || !info.isAvailable()) {
            return NetworkTypeLegacy.NO_CONNECT;
        }
        // With a mobile LTE network, for example, the code is 1, which maps to G3.
        int code = networkTypeCode(info);
        switch (code) {
            case 2:
                return NetworkTypeLegacy.WIFI;
            case 1:
                return NetworkTypeLegacy.G3;
            case 0:
                return NetworkTypeLegacy.G2;
            default:
                return NetworkTypeLegacy.OTHER;
        }
    }

    private static NetworkStateHelper instance;

    public static NetworkStateHelper getInstance() {
        if (instance == null) {
            instance = new NetworkStateHelper();
        }
        return instance;
    }

    /**
     * The current type as its code: 0 G2, 1 G3, 2 WIFI, 3 NO_CONNECT, 4 OTHER (the enum's order).
     */
    public int getNetworkType() {
        // These codes depend on NetworkTypeLegacy's declaration order, so reordering that enum
        // changes every value returned here and by the two aliases below.
        return currentNetworkType().ordinal();
    }

    public int getState() {
        return getNetworkType();
    }

    public int getNetworkState() {
        return getNetworkType();
    }
}
