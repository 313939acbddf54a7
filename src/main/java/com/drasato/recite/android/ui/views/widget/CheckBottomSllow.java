/*
 * A ScrollView that calls an OnBottomListener when scrolling brings the end of its first child
 * exactly to the bottom edge; setListener and setOnBorderLisener set the same listener.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class CheckBottomSllow extends ScrollView {

    OnBottomListener listener;

    public CheckBottomSllow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBottomSllow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OnBottomListener getListener() {
        return listener;
    }

    public void setListener(OnBottomListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        View topView = getChildAt(0);
        // The test is exact equality: a 2000px child in an 800px view fires only at scrollY 1200.
        if (topView.getMeasuredHeight() == getScrollY() + getHeight() && listener != null) {
            listener.onBottomReached();
        }
    }

    public interface OnBottomListener {
        void onBottomReached();
    }

    public void setOnBorderLisener(OnBottomListener listener) {
        this.listener = listener;
    }
}
