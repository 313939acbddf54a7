/*
 * Touch listener that always returns false, so every touch passes on to the view's normal
 * handling.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import android.view.MotionEvent;
import android.view.View;

class WordBookNoopTouchListener implements View.OnTouchListener {
    final WordBookBaseActivity activity;

    WordBookNoopTouchListener(WordBookBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
