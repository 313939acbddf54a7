/*
 * Receiver that opens the lock-screen activity when the screen turns on.
 */
package com.drasato.recite.android.ui.activity.listenstudy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;

class ScreenOnReceiver extends BroadcastReceiver {

    final ActivityListenStudy activity;

    ScreenOnReceiver(ActivityListenStudy Activity) {
        this.activity = Activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        // Only screen-on broadcasts are handled. With no bound service it returns early, so no
        // lock screen opens.
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            if (activity.service == null) {
                return;
            }
            // The service is marked locked before the lock screen starts, so the service is
            // already in locked mode when that activity connects to it.
            activity.service.setLocked(true);
            Intent mIntent = new Intent(context, ListenScreenLockActivity.class);
            context.startActivity(mIntent);
        }
    }
}
