/*
 * Drives the vertical dragging of the layout's draggable view through ViewDragHelper. It decides
 * which touch can capture that view, bounds its top, and on release settles it at one of two
 * positions. Each move stores the new top in the layout and triggers relayout, the top-change hook
 * and scroll dispatch.
 */
package com.drasato.recite.android.ui.views.widget;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

class DragTopLayoutCallback extends ViewDragHelper.Callback {
    final DragTopLayout layout;

    DragTopLayoutCallback(DragTopLayout dragTopLayout) {
        this.layout = dragTopLayout;
    }

    @Override
    public boolean tryCaptureView(View v, int id) {
        // A touch on the header hands the drag to the draggable view directly and returns false,
        // so the header itself is never captured.
        if (v == this.layout.headerView && this.layout.canDragFromHeader) {
            this.layout.dragHelper.captureChildView(this.layout.draggableView, id);
            return false;
        } else if (v == this.layout.draggableView) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        super.onViewPositionChanged(changedView, left, top, dx, dy);
        this.layout.currentTop = top;
        this.layout.requestLayout();
        this.layout.onTopChanged(this.layout.currentTop);
        this.layout.dispatchScroll();
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        return this.layout.verticalDragRange;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        if (this.layout.unboundedDrag) {
            return Math.max(top, this.layout.getPaddingTop() + this.layout.minTop);
        }
        // Top is bounded below by padding plus minTop and above by maxTop: with padding 10, minTop
        // 0 and maxTop 500, a top of 600 clamps to 500 and -20 clamps to 10.
        return Math.min(this.layout.maxTop, Math.max(top, this.layout.getPaddingTop() + this.layout.minTop));
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);
        int top;
        // A downward fling, or a top past maxTop, opens fully; anything else, including an upward
        // or zero velocity, returns to the minimum.
        if (yvel > 0.0f || this.layout.currentTop > this.layout.maxTop) {
            top = this.layout.maxTop + this.layout.getPaddingTop();
        } else {
            top = this.layout.getPaddingTop() + this.layout.minTop;
        }
        this.layout.dragHelper.settleCapturedViewAt(releasedChild.getLeft(), top);
        this.layout.postInvalidate();
    }

    @Override
    public void onViewDragStateChanged(int state) {
        super.onViewDragStateChanged(state);
    }
}
