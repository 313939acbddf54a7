/*
 * Counts down the time left to pay on a LeciWordBookPayActivity. For payType "1" to "4", each tick
 * writes the remaining whole seconds through DateUtils.formatTime. On expiry it sets timeOut.
 * Unless payFinished is already set, it then calls ActivityNavigator.openLeciPayWithVocabulary
 * with the order data, saves the product name, broadcasts "campaign_refresh" and finishes.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.content.Intent;
import android.os.CountDownTimer;

import com.drasato.recite.R;
import com.drasato.recite.pay.PayPrefs;
import com.drasato.recite.dbsync.ActivityNavigator;

import com.drasato.recite.dbsync.DateUtils;

/**
 * 倒计时
 */
class PayCountDownTimer extends CountDownTimer {
    final LeciWordBookPayActivity activity;

    /**
     * Instantiates a new Pay count down timer.
     *
     * @param activity          the activity
     * @param millisInFuture    the millis in future
     * @param countDownInterval the count down interval
     */
    PayCountDownTimer(LeciWordBookPayActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if ("1".equals(activity.payType)) {
            // Milliseconds are truncated to whole seconds, e.g. 59999 ms is formatted from 59. Any
            // other payType, including null, leaves the text untouched.
            activity.countDownTextView.setText(DateUtils.formatTime(millisUntilFinished / 1000));
        }else if ("2".equals(activity.payType)){
            activity.countDownTextView.setText(DateUtils.formatTime(millisUntilFinished / 1000));
        }else if ("3".equals(activity.payType)) {
            activity.countDownTextView.setText(DateUtils.formatTime(millisUntilFinished / 1000));
        }else if ("4".equals(activity.payType)){
            activity.countDownTextView.setText(DateUtils.formatTime(millisUntilFinished / 1000));
        }
    }

    @Override
    public void onFinish() {
        // timeOut is set before the payFinished check, so it becomes true even when the payment
        // had already finished.
        activity.timeOut = true;
        if (!activity.payFinished) {
            ActivityNavigator.openLeciPayWithVocabulary(activity, activity.orderId, activity.price, activity.getResources().getString(R.string.campaign_srv_call), activity.payType, activity.productName, activity.vocabularyEntity);
            // A null product name is not saved, so any earlier stored name stays in place.
            if (activity.productName != null) {
                PayPrefs.getInstance().setLastProductName(activity, activity.productName);
            }
            activity.sendBroadcast(new Intent("campaign_refresh"));
            activity.finish();
        }
    }
}
