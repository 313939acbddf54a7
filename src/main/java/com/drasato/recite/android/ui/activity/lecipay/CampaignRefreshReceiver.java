/*
 * Reloads the CampaignActivity web view on any broadcast this receiver gets, after reporting the
 * receipt to VdsAgent.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;

class CampaignRefreshReceiver extends BroadcastReceiver {
    final CampaignActivity activity;

    /**
     * Instantiates a new Campaign refresh receiver.
     *
     * @param activity the activity
     */
    CampaignRefreshReceiver(CampaignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        // When the web view field is null, the broadcast does nothing.
        if (activity.mCampaignWV != null) {
            activity.mCampaignWV.reload();
        }
    }
}
