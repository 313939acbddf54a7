/*
 * Forwards every touch this listener receives to the container's view pager, and reports the touch
 * as handled exactly when that pager's dispatchTouchEvent does.
 */
package com.drasato.recite.android.ui.views.widget;

import android.view.MotionEvent;
import android.view.View;

class ContainerTouchListener implements View.OnTouchListener {
    final PagerContainer container;

    ContainerTouchListener(PagerContainer container) {
        this.container = container;
    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        return this.container.getViewPager().dispatchTouchEvent(ev);
    }

}
