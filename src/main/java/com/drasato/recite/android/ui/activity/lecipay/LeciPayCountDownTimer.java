/*
 * Drives the countdown on LeciPayActivity. Each tick writes the remaining time into countdownText.
 * When time runs out, it marks the activity timed out and, unless paySucceeded is set, opens the
 * timeout screen, saves the product name, broadcasts campaign_refresh and finishes. All state is
 * read straight from the activity's fields, so countdownText must exist before the first tick.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.content.Intent;
import android.os.CountDownTimer;

import com.drasato.recite.R;
import com.drasato.recite.pay.PayPrefs;
import com.drasato.recite.dbsync.ActivityNavigator;

import com.drasato.recite.dbsync.DateUtils;

class LeciPayCountDownTimer extends CountDownTimer {
    final LeciPayActivity activity;

    LeciPayCountDownTimer(LeciPayActivity activity,long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity=activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Milliseconds become whole seconds by integer division, so 90500 ms gives 90. Type "1"
        // uses formatPayCountdown, types "2" to "4" share formatCountdown, and any other type
        // leaves the text unchanged.
        if ("1".equals(activity.productType)) {
            activity.countdownText.setText(DateUtils.formatPayCountdown(millisUntilFinished / 1000));
        } else if ("2".equals(activity.productType)) {
            activity.countdownText.setText(DateUtils.formatCountdown(millisUntilFinished / 1000));
        } else if ("3".equals(activity.productType)) {
            activity.countdownText.setText(DateUtils.formatCountdown(millisUntilFinished / 1000));
        } else if ("4".equals(activity.productType)) {
            activity.countdownText.setText(DateUtils.formatCountdown(millisUntilFinished / 1000));
        }
    }

    @Override
    public void onFinish() {
        // isTimeOut is set before the paySucceeded check, so the activity is marked timed out even
        // when payment already succeeded.
        activity.isTimeOut=true;
        if(!activity.paySucceeded){
            ActivityNavigator.openLeciPayTimeOut(activity, activity.orderId, activity.payInfo,
                    activity.getResources().getString(R.string.pay_fail_content), activity.productType, activity.productName);

            if (null != activity.productName) {
                PayPrefs.getInstance().setLastProductName(activity, activity.productName);
            }
            activity.sendBroadcast(new Intent("campaign_refresh"));
            activity.finish();
        }
    }
}
