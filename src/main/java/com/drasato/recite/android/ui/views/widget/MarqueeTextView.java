/*
 * A TextView that always claims focus, so a marquee of its text keeps scrolling.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 始终保持焦点以滚动显示文字的TextView
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * Ignores real focus; the marquee keeps running while another view holds it.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
