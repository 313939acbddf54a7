package com.drasato.recite.android.ui.activity.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drasato.recite.theme.ThemeManager;

/**
 * MeActivity's STATUS_CHANGE_ACTION (sent when the day/night theme changes): takes the new theme
 * and lays the page out again in it.
 */
class SettingsChangeReceiver extends BroadcastReceiver {

    final MeActivity activity;

    SettingsChangeReceiver(MeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.themeMode = ThemeManager.getInstance().getTheme();
        activity.initViews();
    }
}
