/*
 * Handles the back button in the success screen's title bar. It picks one of two broadcasts from
 * the activity's productType and always finishes the screen afterwards.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.content.Intent;

import com.drasato.recite.android.ui.views.widget.MainTitleView;

class LeciPayBackTitleListener implements MainTitleView.OnBackListener  {
    final LeciPaySuccessActivity activity;

    LeciPayBackTitleListener(LeciPaySuccessActivity activity){
        this.activity=activity;
    }

    @Override
    public void onBackClick() {
        // Types "3", "4" and "1" broadcast video_pay_success with the group id and call exitPay.
        // Any other value, null included, takes the else branch.
        if ("3".equals(activity.productType)
                || "4".equals(activity.productType)
                || "1".equals(activity.productType)) {
            Intent intent = new Intent("video_pay_success");
            intent.putExtra("ping_tuan_group_id", activity.groupId);
            activity.sendBroadcast(intent);
            activity.exitPay();
        } else {
            activity.sendBroadcast(new Intent("campaign_refresh"));
            activity.logEvent("clickPaySuccessPageBack");
        }
        activity.finish();
    }
}
