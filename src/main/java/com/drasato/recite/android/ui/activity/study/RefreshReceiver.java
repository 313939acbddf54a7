package com.drasato.recite.android.ui.activity.study;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * When the current book or the main tab changes, the tools screen loads its banner again (the
 * banner depends on the book).
 */
class RefreshReceiver extends BroadcastReceiver {
    final ToolsActivity activity;

    RefreshReceiver(ToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadRemoteTools();
    }
}
