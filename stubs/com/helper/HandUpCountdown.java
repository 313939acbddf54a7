// Stand-in for the Koo live-classroom SDK's HandUpCountdown (the hand-up queue timer); not served.
// Written from its callers: every tick posts message `what` with the seconds left as "finishTime".
package com.helper;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

public class HandUpCountdown extends CountDownTimer {
    private final Handler handler;
    private final int what;

    public HandUpCountdown(long millisInFuture, long interval, Handler handler, int what) {
        super(millisInFuture, interval);
        this.handler = handler;
        this.what = what;
    }

    private void post(long secondsLeft) {
        Message msg = handler.obtainMessage(what);
        Bundle b = new Bundle();
        b.putLong("finishTime", secondsLeft);
        msg.setData(b);
        handler.sendMessage(msg);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        post(millisUntilFinished / 1000);
    }

    @Override
    public void onFinish() {
        post(0);
    }
}
