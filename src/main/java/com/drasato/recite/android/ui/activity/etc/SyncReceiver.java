package com.drasato.recite.android.ui.activity.etc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drasato.recite.android.ui.activity.load.MainActivity;

/**
 * WordBookListActivity's receiver for MainActivity.TAB_CHANGE_ACTION (sent when the current book or
 * plan changes): the collect tab is shown again, rebuilt from the data.
 */
class SyncReceiver extends BroadcastReceiver {

    final WordBookListActivity activity;

    SyncReceiver(WordBookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && MainActivity.TAB_CHANGE_ACTION.equals(intent.getAction())) {
            activity.showCollectTab();
        }
    }
}
