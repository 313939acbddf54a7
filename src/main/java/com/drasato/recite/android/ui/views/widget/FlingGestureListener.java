/*
 * Turns a fast rightward fling on the dragged list item into a drop.
 */
package com.drasato.recite.android.ui.views.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    final DraggableListView listView;

    FlingGestureListener(DraggableListView draggableListView) {
        this.listView = draggableListView;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // With no item being dragged the fling is not consumed; otherwise it is always consumed,
        // even when no drop follows.
        if (this.listView.dragItemView == null) {
            return false;
        }
        if (velocityX > 1000.0f) {
            Rect r = this.listView.drawingRect;
            this.listView.dragItemView.getDrawingRect(r);
            // The threshold uses integer arithmetic on the item's width: a right edge of 900 gives
            // 600, so the fling must end past x 600.
            if (e2.getX() > r.right * 2 / 3) {
                this.listView.stopDrag();
                this.listView.dropListener.onDropped(this.listView.dragPosition);
                this.listView.finishDrag(true);
            }
        }
        return true;
    }
}
