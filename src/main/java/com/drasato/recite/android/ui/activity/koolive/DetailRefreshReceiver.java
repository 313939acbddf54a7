/*
 * Asks the detail activity to refresh its course state each time the broadcast arrives; the
 * intent's contents are never read, so only its arrival matters.
 */
package com.drasato.recite.android.ui.activity.koolive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;

class DetailRefreshReceiver extends BroadcastReceiver {
    final KooliveDetailActivity activity;

    DetailRefreshReceiver(KooliveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        activity.refreshCourseState();
    }
}
