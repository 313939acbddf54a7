// Stand-in for the Koo live-classroom SDK's NetUtilStatusNew (the network check); not served.
package com.util;

import android.content.Context;

import com.helper.LoginUtils;

public class NetUtilStatusNew {
    public static boolean isNetworkAvailable(Context context) {
        return LoginUtils.isNetworkAvailable(context);
    }
}
