/*
 * Shows a countdown in a given TextView using the pintuan_positive_pay_countdown_format string.
 * Each tick fills in the remaining time from formatHourMinuteSecond, and onFinish sets it to
 * 00:00:00.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.drasato.recite.R;

import com.drasato.recite.dbsync.DateUtils;

class SuccessCountDownTimer extends CountDownTimer {
    final LeciPaySuccessActivity activity;
    final TextView timeView;

    SuccessCountDownTimer(LeciPaySuccessActivity activity,long millisInFuture, long countDownInterval, TextView timeView) {
        super(millisInFuture, countDownInterval);
        this.activity=activity;
        this.timeView=timeView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        timeView.setText(activity.getString(R.string.pintuan_positive_pay_countdown_format, DateUtils.formatHourMinuteSecond(millisUntilFinished / 1000)));
    }

    @Override
    public void onFinish() {
        // CountDownTimer may give its last tick with time still left, so the zero text is written
        // explicitly here.
        timeView.setText(activity.getString(R.string.pintuan_positive_pay_countdown_format, "00:00:00"));
    }
}
