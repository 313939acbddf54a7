/*
 * Sizes the image view so its drawable keeps its aspect ratio when adjust-view-bounds is on and
 * exactly one side is measured EXACTLY. setAdjustViewBounds records the flag in a field that
 * onMeasure reads. The free side is computed from the drawable's intrinsic ratio.
 * hasDelayingParent decides whether that side is clamped to the size the parent offered. All other
 * cases fall back to ImageView's own measuring.
 */
package com.drasato.recite.android.ui.views.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * 按图片宽高比例调整尺寸的ImageView
 */
public class AdjustableImageView extends ImageView {

    public AdjustableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AdjustableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Mirrors the last value passed to setAdjustViewBounds and is false until that call.
     */
    boolean adjustBounds;

    @Override
    public void setAdjustViewBounds(boolean adjustBounds) {
        // Stored before delegating so onMeasure can read it later.
        this.adjustBounds = adjustBounds;
        super.setAdjustViewBounds(adjustBounds);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        Drawable drawable = getDrawable();
        if (drawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        if (this.adjustBounds) {
            int wwidth = drawable.getIntrinsicWidth();
            int hheight = drawable.getIntrinsicHeight();
            // A zero side would make the ratio divide by zero, so default measuring is used.
            if (wwidth == 0 || hheight == 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }

            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            if (heightMode == MeasureSpec.EXACTLY && widthMode != MeasureSpec.EXACTLY) {
                // Multiplying before dividing keeps integer precision; a 200x100 drawable with
                // height 300 gives 200*300/100 = 600.
                int w = wwidth * heightSize / hheight;
                // Under a parent that delays pressed state, the computed width is kept even if it
                // exceeds widthSize; otherwise it is clamped.
                if (hasDelayingParent()) {
                    setMeasuredDimension(w, heightSize);
                } else {
                    setMeasuredDimension(Math.min(w, widthSize), Math.min(heightSize, heightSize));
                }
            } else if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
                // A 200x100 drawable with width 400 gives h = 100*400/200 = 200.
                int h = hheight * widthSize / wwidth;
                if (hasDelayingParent()) {
                    setMeasuredDimension(widthSize, h);
                } else {
                    setMeasuredDimension(Math.min(widthSize, widthSize), Math.min(h, heightSize));
                }
            } else {
                // Reached when both sides are exact or neither is.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private boolean hasDelayingParent() {
        boolean result = false;

        ViewParent parent = this.getParent();
        // Climbs the ancestors until one that is not a ViewGroup is reached, stopping at the first
        // one that delays child pressed state.
        while (parent != null && parent instanceof ViewGroup) {
            if (((ViewGroup) parent).shouldDelayChildPressedState()) {
                result = true;
                break;
            }

            parent = parent.getParent();
        }

        return result;
    }
}
