/*
 * A touch listener that holds its word card controller but never consumes events. Returning false
 * lets the view's normal touch handling run.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.view.MotionEvent;
import android.view.View;

class EmptyTouchListener implements View.OnTouchListener {

    final WordCardController fragment;

    EmptyTouchListener(WordCardController fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
