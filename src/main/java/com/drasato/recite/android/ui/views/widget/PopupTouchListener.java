/*
 * Touch interceptor for the follow-read replay popup; it consumes no events, so every touch goes
 * on to the popup's default handling.
 */
package com.drasato.recite.android.ui.views.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * setTouchInterceptor
 */
class PopupTouchListener implements View.OnTouchListener {
    final FollowReadView host;

    PopupTouchListener(FollowReadView host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
