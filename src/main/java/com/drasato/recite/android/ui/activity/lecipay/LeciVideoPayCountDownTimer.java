package com.drasato.recite.android.ui.activity.lecipay;

import android.content.Intent;
import android.os.CountDownTimer;

import com.drasato.recite.R;
import com.drasato.recite.pay.PayPrefs;
import com.drasato.recite.dbsync.ActivityNavigator;

import com.drasato.recite.dbsync.DateUtils;

/**
 * Counts down the time left to pay on the video pay page and opens the timeout page when the time
 * runs out.
 */
class LeciVideoPayCountDownTimer extends CountDownTimer {
    final LeciVideoPayActivity activity;

    /**
     * The constructor
     *
     * @param millisInFuture  The number of millis in the future from the call
     *                        to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                        is called.
     * @param countDownInterval The interval along the way to receive
     *                        {@link #onTick(long)} callbacks.
     */
    LeciVideoPayCountDownTimer(LeciVideoPayActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        // Shown in whole seconds, so 65,500 ms remaining becomes 65.
        activity.countDownText.setText(DateUtils.formatTime(millisUntilFinished / 1000));
    }

    /**
     * Callback fired when the time is up.
     */
    @Override
    public void onFinish() {
        // Set before the paying check, so a payment result that arrives later sees the timeout and
        // leaves the page itself.
        activity.countDownFinished = true;
        // Only leave the page when no payment is in progress
        if(!activity.paying){
            ActivityNavigator.openLeciPayTimeOutDetailed(activity, activity.orderId, activity.productId, activity.getResources().getString(R.string.stringPay), activity.productType, activity.productName, activity.courseType, activity.channel, activity.source);
            if (activity.productName != null) {
                PayPrefs.getInstance().setLastProductName(activity, activity.productName);
            }
            activity.sendBroadcast(new Intent("campaign_refresh"));
            activity.finish();
        }
    }

}
