// Stand-in for the 17kouyu speech SDK's com.tt.util.HandlerUtils: a main-thread Handler that forwards messages.
package com.tt.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Builds Handlers on the main looper that pass each message to the given callback, or drop it when
 * the callback is null.
 */
public class HandlerUtils {

    public interface HandlerDispose {
        void handleMessage(Message msg);
    }

    private static final HandlerUtils INSTANCE = new HandlerUtils();

    public static HandlerUtils getInstance() {
        return INSTANCE;
    }

    public Handler getUIHandlerCB(final HandlerDispose dispose) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (dispose != null) dispose.handleMessage(msg);
            }
        };
    }
}
