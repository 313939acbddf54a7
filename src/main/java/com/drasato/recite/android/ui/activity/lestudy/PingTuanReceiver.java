/*
 * Broadcast receiver that records pin-tuan changes on the activity. A positive ping_tuan_group_id
 * extra replaces pingTuanGroupId. Every broadcast, even one with a null intent or no id, sets
 * pingTuanChanged to true.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;

class PingTuanReceiver extends BroadcastReceiver {
    final VideoPlayActivity activity;

    PingTuanReceiver(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        if (intent != null) {
            int pId = intent.getIntExtra("ping_tuan_group_id", -1);
            // The -1 default, and any id of zero or below, leave the stored group id untouched.
            if (pId > 0) {
                activity.pingTuanGroupId = pId;
            }
        }
        activity.pingTuanChanged = true;
    }
}
