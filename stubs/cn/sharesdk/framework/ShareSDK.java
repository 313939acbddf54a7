// Stand-in for ShareSDK's ShareSDK entry point (share / social sign-in service, not rebuilt): init and
// stop do nothing; getPlatform hands out a Platform that answers every action "not available".
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(name);
    }
}
