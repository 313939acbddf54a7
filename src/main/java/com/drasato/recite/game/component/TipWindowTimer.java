/*
 * Countdown whose finish closes the tip window by calling dismiss2. With the 3000 ms duration and
 * 1000 ms interval from TimedTipWindow, the window closes three seconds after start, and the ticks
 * do nothing.
 */
package com.drasato.recite.game.component;

import android.os.CountDownTimer;

class TipWindowTimer extends CountDownTimer {
    final TimedTipWindow tipWindow;

    TipWindowTimer(TimedTipWindow tipWindow, long durationMs, long countDown) {
        super(durationMs, countDown);

        this.tipWindow = tipWindow;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        tipWindow.dismiss2();
    }
}
