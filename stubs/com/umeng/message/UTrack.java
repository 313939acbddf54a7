// Stand-in for Umeng push's UTrack (push click tracking, not rebuilt): tracking is a no-op.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UTrack {
    private static final UTrack instance = new UTrack();

    /** Alias results: the stand-in always answers isSuccess=false. */
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }

    public static UTrack getInstance(Context context) {
        return instance;
    }

    public void trackMsgClick(UMessage message) {
    }
}
