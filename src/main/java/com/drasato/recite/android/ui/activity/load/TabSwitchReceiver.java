/*
 * Broadcast receiver for MainActivity that maps action strings to tab changes and refreshes. The
 * resource-update action selects tab 0 and updates resources, and the refresh action reloads rank
 * data. The three switch actions select tabs 1 to 3, while the rank-click action and any other
 * action do nothing.
 */
package com.drasato.recite.android.ui.activity.load;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.android.ui.views.widget.animview.AnimButtonView;

import com.drasato.recite.util.Logger;

class TabSwitchReceiver extends BroadcastReceiver {

    final MainActivity activity;

    TabSwitchReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        if (intent.getAction().equals("com.drasato.recite.android.ui.activity.ActivityPlanDesplay.rankClick")) {
            // rank clicks need no handling here
        } else if (intent.getAction().equals(MainActivity.ACTION_RESOURCE_UPDATE)) {
            // Every tab branch clears all tab checks, then checks one button and moves the pager
            // to the same index without animation, which keeps the button and page in step.
            activity.clearTabChecked();
            ((AnimButtonView) activity.tabButtons.get(0)).setChecked(true);
            // The pager reaches the first page before onResourceUpdated runs.
            activity.viewPager.setCurrentItem(0, false);
            Logger.debug("myUpdate", "切换词书，触发资源更新操作");
            activity.onResourceUpdated();
        } else if (intent.getAction().equals(MainActivity.ACTION_REFRESH)) {
            activity.refreshRank();
        } else if (intent.getAction().equals(MainActivity.ACTION_SWITCH_TAB_1)) {
            activity.clearTabChecked();
            ((AnimButtonView) activity.tabButtons.get(1)).setChecked(true);
            activity.viewPager.setCurrentItem(1, false);
        } else if (intent.getAction().equals(MainActivity.ACTION_SWITCH_TAB_2)) {
            activity.clearTabChecked();
            ((AnimButtonView) activity.tabButtons.get(2)).setChecked(true);
            activity.viewPager.setCurrentItem(2, false);
        } else if (intent.getAction().equals(MainActivity.ACTION_SWITCH_TAB_3)) {
            activity.clearTabChecked();
            ((AnimButtonView) activity.tabButtons.get(3)).setChecked(true);
            activity.viewPager.setCurrentItem(3, false);
        }
    }
}
