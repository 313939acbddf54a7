/*
 * Never consumes touch events: returning false leaves every touch to the view's normal handling.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import android.view.MotionEvent;
import android.view.View;

class CollectTouchListener implements View.OnTouchListener {
    final CollectActivity activity;
    CollectTouchListener(CollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
