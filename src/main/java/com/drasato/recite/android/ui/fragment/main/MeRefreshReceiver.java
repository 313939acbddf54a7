/*
 * Forwards theme status broadcasts to a MeFragment so it reloads its theme.
 */
package com.drasato.recite.android.ui.fragment.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.android.ui.activity.load.MainActivity;

class MeRefreshReceiver extends BroadcastReceiver {
    final MeFragment fragment;

    /**
     * @param meFragment MeFragment
     */
    MeRefreshReceiver(MeFragment meFragment) {
        this.fragment = meFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        // Broadcasts arriving with no activity attached, or while the activity is finishing, are
        // dropped before any theme work, so reloadTheme only runs for a live host.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }

        // Only MainActivity.STATUS_CHANGE_ACTION is handled. Other actions are dropped.
        if (intent.getAction().equals(MainActivity.STATUS_CHANGE_ACTION)) {
            fragment.reloadTheme();
        }

    }
}
