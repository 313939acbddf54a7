/*
 * Centers a line of text together with its right-hand drawable inside the view's width. onLayout
 * measures the text and sets the right padding to the unused width, so the text and drawable sit
 * packed at the left. onDraw then shifts the canvas right by half of that unused width. The cached
 * drawable array must be set before the first layout that sees text narrower than the view.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drasato.recite.util.Logger;

/**
 * 设置textview drawableRight 居中
 */
public class DrawableRightCenterTextView2 extends TextView {

    /**
     * Left, top, right, bottom order as returned by getCompoundDrawables; index 2 is the right
     * drawable read in onLayout.
     */
    private Drawable[] compoundDrawables;

    private float textWidth;
    private float contentWidth;

    public DrawableRightCenterTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableRightCenterTextView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        cacheCompoundDrawables();
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        cacheCompoundDrawables();
    }

    private void cacheCompoundDrawables() {
        this.compoundDrawables = getCompoundDrawables();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Logger.debug("myDraw", "=============DrawableRightCenterTextView============onLayout====paddingTop: " + getPaddingTop() + " ,paddingBottom: " + getPaddingBottom());

        //求文本的长度
        TextPaint paint = getPaint();
        String str = getText().toString();
        textWidth = paint.measureText(str);

        int width = getWidth();
        int paddingTop = 0;
        int paddingBottom = getPaddingBottom();

        if (textWidth > 0 && textWidth < width) {
            Drawable drawableRight = compoundDrawables[2];
            if (null != drawableRight) {
                int drawableWidth = drawableRight.getIntrinsicWidth();
                int drawablePadding = getCompoundDrawablePadding();
                // Example: width 300, text 100, drawable 24 and drawable padding 8 give content
                // 132 and right padding 168, so onDraw later shifts by 84.
                contentWidth = drawableWidth + drawablePadding + textWidth;
                int limitWidth = (int) (width - contentWidth);
                setPadding(0, paddingTop, limitWidth, paddingBottom);
            }
        } else {
            // Empty text, or text at least as wide as the view, gets no right padding, and onDraw
            // skips the shift as well.
            setPadding(0, paddingTop, 0, paddingBottom);
        }
    }


    /**
     * Identical text returns early; otherwise requestLayout makes onLayout remeasure the text and
     * reset the padding.
     */
    public void setText(String string) {
        if (string.equals(getText().toString())) {
            return;
        }

        super.setText(string);
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int width = getWidth();

        Logger.debug("myDraw", "=============DrawableRightCenterTextView======1======onDraw====textWidth: " + textWidth + " ,width: " + width);

        if (textWidth > 0 && textWidth < width) {
            float moveX = (width - contentWidth) / 2;

            canvas.translate(moveX, 0);
        }

        super.onDraw(canvas);
    }
}
