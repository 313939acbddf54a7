/*
 * Makes a GridView that sizes itself to show all of its rows and ignores finger moves, which suits
 * a grid placed inside another scrolling container where only taps should reach it.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class NoGridView extends GridView {

    public NoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The height spec is AT_MOST with a very large size, so the grid measures every row
        // instead of scrolling; the shift keeps the size clear of the mode bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 在moOVE的时候 不进行drag操作
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Move events are reported as handled but never reach the grid, so it cannot scroll or
            // drag.
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }

    }
}
