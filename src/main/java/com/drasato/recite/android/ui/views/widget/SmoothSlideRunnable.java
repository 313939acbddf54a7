/*
 * Starts a smooth slide of the draggable view to a stored top at the left padding, then requests a
 * redraw so the slide can advance.
 */
package com.drasato.recite.android.ui.views.widget;

class SmoothSlideRunnable implements Runnable {
    final int top;
    final DragTopLayout layout;

    SmoothSlideRunnable(DragTopLayout dragTopLayout, int i) {
        this.layout = dragTopLayout;
        this.top = i;
    }

    @Override
    public void run() {
        this.layout.dragHelper.smoothSlideViewTo(this.layout.draggableView, this.layout.getPaddingLeft(), this.top);
        this.layout.postInvalidate();
    }
}
