/*
 * Makes a TextView react only to touches that land on the horizontal span of one substring (the
 * root) of its text. setRootText stores the full text and the root, then asks for a layout.
 * onLayout measures where the root lies in pixels using the view's own paint. dispatchTouchEvent
 * forwards only touches inside that span and reports every other touch as not handled.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class RootTextView extends TextView {
    private final String tag = "RootTextView";

    private String fullText = null;
    private String rootText = null;

    private float rootStart = 0.0f;
    private float rootEnd = 0.0f;
    private int rootPosition = 0;

    private final int positionStart = 1;
    private final int positionMiddle = 2;
    private final int positionEnd = 3;

    public RootTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * fullText is the text as the view shows it; touches pass only over the first occurrence of
     * rootText in it, measured at the next layout.
     */
    public void setRootText(String fullText, String rootText) {
        this.fullText = fullText;
        this.rootText = rootText;
        requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        boolean ret = false;

        // 只处理落在词根文字范围内的触摸
        if (x > rootStart && x < rootEnd && y > 0 && y < getHeight()) {
            ret = super.dispatchTouchEvent(event);
        }
        return ret;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (fullText != null && rootText != null) {
            try {
                updateRootBounds();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void updateRootBounds() {
        // If rootText does not occur in the text, start is -1 and measureText throws. The catch in
        // onLayout then leaves the previous bounds in place.
        int start = fullText.indexOf(rootText);
        int end = start + rootText.length();

        // The start case is checked first, so a root equal to the whole text is treated as sitting
        // at the start.
        if (start == 0) {
            rootPosition = positionStart;
        } else if (end == fullText.length()) {
            rootPosition = positionEnd;
        } else {
            rootPosition = positionMiddle;
        }

        Paint paint = getPaint();
        float backgroundWidth = paint.measureText(fullText, start, end);

        if (rootPosition == positionStart) {
            rootStart = 0.0f;
            rootEnd = backgroundWidth;
        } else if (rootPosition == positionEnd) {
            // A root at the end is measured back from the view's right edge. For example, a 300 px
            // wide view with a 40 px root gives bounds 260 to 300.
            rootStart = getMeasuredWidth() - backgroundWidth;
            rootEnd = getMeasuredWidth();
        } else {
            // A middle root is offset by the width of the text before it. For example, a 50 px
            // prefix and a 30 px root give bounds 50 to 80.
            rootStart = paint.measureText(fullText, 0, start);
            rootEnd = rootStart + backgroundWidth;
        }
    }
}
