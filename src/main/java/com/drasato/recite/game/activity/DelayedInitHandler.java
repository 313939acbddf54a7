/*
 * Handler whose dispatchMessage first does the normal message handling and then sets up the
 * activity's tabs, so any message sent to it triggers the setup.
 */
package com.drasato.recite.game.activity;

import android.os.Handler;
import android.os.Message;

import com.drasato.recite.R;
import com.drasato.recite.util.AppLogger;

class DelayedInitHandler extends Handler {

    final GameMainActivity activity;

    DelayedInitHandler(GameMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        activity.tabOrder = new int[]{0, 2, 1};
        activity.tabTitles = new String[]{
                activity.getString(R.string.game_tab_ct_English),
                activity.getString(R.string.game_tab_en_Chinese),
                activity.getString(R.string.game_tab_en_English)};
        // Only panel title 0 is set here, from the first of the three resource strings.
        activity.tabPanel.setTitle(0, activity.tabTitles[0]);
        AppLogger.logDebug("延时1秒后再进行初始化");
    }
}
