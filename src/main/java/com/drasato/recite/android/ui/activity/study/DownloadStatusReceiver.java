/*
 * A static field holds the one registered receiver. register removes that receiver before it adds
 * a new one bound to the given handler, and unregister removes it and clears the field. onReceive
 * sends a finished message for the done action and otherwise a progress message.
 */
package com.drasato.recite.android.ui.activity.study;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.drasato.recite.models.vmodel.UserDeckModel;

/**
 * Turns DownloadWordService's local broadcasts (UPDATE_DL_STATUS, DONE_DL_STATUS) into the
 * offline download screen's handler messages. One receiver per screen: registering again
 * replaces the previous one.
 */
class DownloadStatusReceiver extends BroadcastReceiver {

    /**
     * Shared across the whole process, it keeps the last handler reachable until unregister runs.
     */
    private static DownloadStatusReceiver current;

    private final Handler handler;

    private DownloadStatusReceiver(Handler handler) {
        this.handler = handler;
    }

    static void register(Context context, Handler handler) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        if (current != null) {
            // Removing the old receiver first stops two receivers from both posting each broadcast
            // as a message.
            manager.unregisterReceiver(current);
        }
        current = new DownloadStatusReceiver(handler);
        IntentFilter filter = new IntentFilter("ileci.intent.action.UPDATE_DL_STATUS");
        filter.addAction("ileci.intent.action.DONE_DL_STATUS");
        manager.registerReceiver(current, filter);
    }

    static void unregister(Context context) {
        if (current != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(current);
            // Clearing the field makes a second unregister do nothing.
            current = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the two filtered actions arrive, so anything that is not the done action is taken
        // as progress.
        if ("ileci.intent.action.DONE_DL_STATUS".equals(intent.getAction())) {
            handler.sendEmptyMessage(DownloadHandler.MSG_FINISHED);
        } else {
            UserDeckModel deck = (UserDeckModel) intent.getSerializableExtra("deck_obj");
            // A progress broadcast without a "deck_obj" extra sends nothing. A deck with 120 words
            // downloaded sends MSG_PROGRESS with arg1 120 and arg2 0.
            if (deck != null) {
                handler.obtainMessage(DownloadHandler.MSG_PROGRESS, deck.getDownloadCount(), 0).sendToTarget();
            }
        }
    }
}
