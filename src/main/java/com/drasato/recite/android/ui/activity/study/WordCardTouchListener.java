/*
 * Touch listener for the word card screen that never consumes events; returning false lets the
 * view's normal touch handling run.
 */
package com.drasato.recite.android.ui.activity.study;

import android.view.MotionEvent;
import android.view.View;

class WordCardTouchListener implements View.OnTouchListener {
    final WordCardListActivity activity;

    WordCardTouchListener(WordCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
