/*
 * Touch listener that never consumes events; returning false lets each touch go on to the view's
 * normal handling.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener {
    final WordCardController owner;

    NoOpTouchListener(WordCardController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
