/*
 * Touch interceptor for showTipAbove popups; it returns false for every event, so it consumes
 * nothing and touches reach the popup's normal handling.
 */
package com.drasato.recite.android.ui.views.widget.popup;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchPassThrough implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

}
