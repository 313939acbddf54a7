/*
 * Holds the success screen's resend button during a countdown. Each tick shows the remaining
 * seconds and keeps the button unclickable. onFinish restores the resend label, makes the button
 * clickable again and sets a rounded background.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.os.CountDownTimer;

import com.drasato.recite.R;

import com.drasato.recite.dbsync.DateUtils;

class LeciPayResendCountDownTimer extends CountDownTimer {
    final LeciPaySuccessActivity activity;


    LeciPayResendCountDownTimer(LeciPaySuccessActivity activity,long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity=activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59999 ms left shows as 59 seconds.
        activity.resendButton.setText(DateUtils.formatResendCountdown(millisUntilFinished / 1000));
        activity.resendButton.setClickable(false);
    }

    @Override
    public void onFinish() {
        activity.resendButton.setText(activity.getResources().getString(R.string.coupon_resend));
        activity.resendButton.setClickable(true);
        activity.resendButton.setBackgroundResource(R.drawable.bg_blue_solid_circle_corner);
    }
}
