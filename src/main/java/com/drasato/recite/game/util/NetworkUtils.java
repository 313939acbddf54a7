/*
 * Answers two connectivity questions. The first checks whether any network reported by
 * ConnectivityManager is in the CONNECTED state. The second finds the first non-loopback IPv4
 * address over all network interfaces, and falls back to an empty string.
 */
package com.drasato.recite.game.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class NetworkUtils {
    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkConnected(Context context) {
        boolean connectStatus = false;
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or network list leaves the result false.
        if (cm != null) {
            NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
            if (networkInfo != null) {
                for (int i = 0; i < networkInfo.length; i++) {
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        connectStatus = true;
                        break;
                    }
                }
            }
        }
        return connectStatus;
    }

    public static String getLocalIpAddress() {
        try {
            // When several interfaces have IPv4 addresses, such as Wi-Fi and cellular, the
            // enumeration order decides which one is returned.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // 如果地址不是回送地址以及是IPv4的话
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception e) {
            // do nothing
        }
        // Reached when no address matches or the lookup throws, so callers get an empty string and
        // never null.
        return "";
    }
}
