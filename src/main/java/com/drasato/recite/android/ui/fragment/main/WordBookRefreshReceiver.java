/*
 * Reacts to broadcasts for the word book page. onReceive first reports the broadcast to VdsAgent,
 * then stops if the fragment has no activity or its activity is finishing. Only the day/night
 * status action reaches fragment.applyTheme.
 */
package com.drasato.recite.android.ui.fragment.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.android.ui.activity.load.MainActivity;

/**
 * Reapplies the word book page's theme when MainActivity.STATUS_CHANGE_ACTION (the day/night
 * switch) is broadcast.
 */
class WordBookRefreshReceiver extends BroadcastReceiver {
    final WordBookFragment fragment;

    WordBookRefreshReceiver(WordBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        // A detached or closing page keeps its theme, and any other action is ignored below.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        if (MainActivity.STATUS_CHANGE_ACTION.equals(intent.getAction())) {
            fragment.applyTheme();
        }
    }
}
