/*
 * Touch listener for the auto-detail screen that sees touches without acting on them.
 */
package com.drasato.recite.android.ui.activity.study;

import android.view.MotionEvent;
import android.view.View;

class AutoDetailTouchListener implements View.OnTouchListener {
    final AutoDetailActivity activity;

    AutoDetailTouchListener(AutoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event unconsumed, so the view's normal touch and click
        // handling still runs.
        return false;
    }
}
