// Stand-in for Umeng push's PushAgent (push service, not rebuilt): nothing registers; callbacks answer "not available".
package com.umeng.message;

import android.content.Context;

/**
 * Registers nothing: register, addAlias and deleteAlias at once answer any given callback with
 * failure ("-1" or false) and NOT_AVAILABLE, and the other calls do nothing.
 */
public class PushAgent {
    private static final String NOT_AVAILABLE = "Umeng push is not available in this build";
    private static final PushAgent instance = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        if (callback != null) {
            callback.onFailure("-1", NOT_AVAILABLE);
        }
    }

    public <T extends UmengMessageService> void setPushIntentServiceClass(Class<T> serviceClass) {
    }

    public void onAppStart() {
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
        if (callback != null) {
            callback.onMessage(false, NOT_AVAILABLE);
        }
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
        if (callback != null) {
            callback.onMessage(false, NOT_AVAILABLE);
        }
    }
}
