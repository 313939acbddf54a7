/*
 * A Handler bound to the given Looper that, after each message it dispatches, sends a local
 * broadcast with the clear action through the application context.
 */
package com.drasato.recite.download;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.drasato.recite.android.application.ApplicationRecite;

class ClearBroadcastHandler extends Handler {

    final DownloadVideoManager manager;

    ClearBroadcastHandler(DownloadVideoManager pManage, Looper pLooper) {
        super(pLooper);
        manager = pManage;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Normal dispatch runs first, so any Runnable or callback attached to the message
        // completes before the broadcast goes out.
        super.dispatchMessage(msg);
        //发送清除广播
        Intent intent = new Intent("com.drasato.recite.android.service.action.clear");
        LocalBroadcastManager.getInstance(ApplicationRecite.getInstance().getApplicationContext()
            ).sendBroadcast(intent);
    }
}
