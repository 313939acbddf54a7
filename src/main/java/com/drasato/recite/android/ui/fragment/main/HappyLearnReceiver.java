/*
 * Relays broadcasts to a HappyLearnFragment so it reloads its banners or reapplies its theme.
 */
package com.drasato.recite.android.ui.fragment.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.android.ui.activity.load.MainActivity;

class HappyLearnReceiver extends BroadcastReceiver {
    /**
     * Fragment that receives the reload and theme calls; set once in the constructor.
     */
    final HappyLearnFragment fragment;

    /**
     * @param happyLearnFragment HappyLearnFragment
     */
    HappyLearnReceiver(HappyLearnFragment happyLearnFragment) {
        this.fragment = happyLearnFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // VdsAgent is told of each broadcast first, including ones whose action is then ignored.
        VdsAgent.onBroadcastReceiver(this, context, intent);
        // TAB_CHANGE_ACTION reloads the banners and STATUS_CHANGE_ACTION reapplies the theme. Any other
        // action does nothing.
        if (intent.getAction().equals(MainActivity.TAB_CHANGE_ACTION)) {
            fragment.loadBanners();
        } else if (intent.getAction().equals(MainActivity.STATUS_CHANGE_ACTION)) {
            fragment.applyTheme();
        }
    }
}
