/*
 * Consumes every touch while the activity's touchBlocked flag is true, which the refresh listener
 * sets when it starts a load.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import android.view.MotionEvent;
import android.view.View;

class WordBookTouchBlockListener implements View.OnTouchListener {
    final WordBookBaseActivity activity;

    WordBookTouchBlockListener(WordBookBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.touchBlocked;
    }
}
