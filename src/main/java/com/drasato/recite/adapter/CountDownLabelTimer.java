/*
 * Count-down timer that rewrites one label on each tick with the remaining time. The time is
 * formatted by DateUtils.formatSeconds into the group_time_title string of the adapter's context,
 * and 00:00:00 is shown on finish.
 */
package com.drasato.recite.adapter;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.drasato.recite.R;

import com.drasato.recite.dbsync.DateUtils;

class CountDownLabelTimer extends CountDownTimer {

    final ProgramAdapter outer;
    final TextView label;

    CountDownLabelTimer(ProgramAdapter outer, long millisInFuture, long countDownInterval, TextView label) {
        super(millisInFuture, countDownInterval);
        this.outer = outer;
        this.label = label;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Milliseconds are cut down to whole seconds before formatting, e.g. 3725900 ms becomes
        // 3725 s.
        this.label.setText(this.outer.context.getString(R.string.group_time_title, DateUtils.formatSeconds(millisUntilFinished / 1000)));
    }

    @Override
    public void onFinish() {
        this.label.setText(this.outer.context.getString(R.string.group_time_title, "00:00:00"));
    }
}
