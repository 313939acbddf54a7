/*
 * Receives broadcasts for the target selection screen and routes two actions. campaign_refresh
 * reloads the current category, and video_pay_success hands a group-buy payment to the activity. A
 * null intent, an empty action or any other action does nothing.
 */
package com.drasato.recite.android.ui.activity.study;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.dbsync.StringUtils;

class CampaignBroadcastReceiver extends BroadcastReceiver {

    final TargetSelectActivity activity;

    CampaignBroadcastReceiver(TargetSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        if (null == intent) {
            return;
        }

        String action = intent.getAction();
        if (StringUtils.isEmpty(action)) {
            return;
        }

        if (action.equals("campaign_refresh")) {
            // A targetId of 0 means no category has been chosen yet, so there is nothing to
            // reload.
            if (0 != activity.targetId) {
                TargetSelectActivity.loadTargetCategory(activity, activity.targetId);
            }
        } else if (action.equals("video_pay_success")) {
            int activityId = intent.getIntExtra("activity_id", 0);
            int pingTuanId = intent.getIntExtra("ping_tuan_group_id", 0);
            // Missing extras default to 0. Without a positive activity_id the payment is ignored,
            // while ping_tuan_group_id may stay 0.
            if (activityId > 0) {
                TargetSelectActivity.handlePinTuanPay(activity, activityId, pingTuanId);
            }
        }
    }

}
