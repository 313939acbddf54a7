/*
 * Centres a TextView's text and its right compound drawable horizontally as one group. onLayout
 * measures the text and shrinks the right padding so the drawable sits just after the text. onDraw
 * then shifts the canvas by half the remaining width. The cached drawables and paint, refreshed by
 * the constructors and by setText, also drive the AT_MOST width measure.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawableRightCenterTextView extends TextView {
    /**
     * Held in getCompoundDrawables order (left, top, right, bottom), so index 2 is the right
     * drawable. It is refreshed only on construction and in setText.
     */
    private Drawable[] compoundDrawables;
    private Paint paint;

    /**
     * Width of the text plus the right drawable and its padding. onLayout sets it and onDraw reads
     * it for centring.
     */
    private float rightOffset;
    private float textWidth;

    public DrawableRightCenterTextView(Context context) {
        super(context);
        cacheDrawablesAndPaint();
    }

    public DrawableRightCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cacheDrawablesAndPaint();
    }

    public DrawableRightCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        cacheDrawablesAndPaint();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        cacheDrawablesAndPaint();
    }

    private void cacheDrawablesAndPaint() {
        compoundDrawables = getCompoundDrawables();
        paint = getPaint();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        textWidth = getPaint().measureText(getText().toString());
        int viewWidth = getWidth();
        int paddingBottom = getPaddingBottom();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();

        // There is room to centre only when the text is non-empty and narrower than the view. For
        // example, a 300 px view with 100 px of text, a 24 px drawable and 8 px drawable padding
        // gives rightOffset 132 and right padding 168, so the drawable ends at x 132. onDraw then
        // translates by (300 - 132) / 2 = 84, placing the group from 84 to 216.
        if ((textWidth > 0) && (textWidth < viewWidth)) {
            Drawable drawableRight = compoundDrawables[2];

            if (drawableRight != null) {
                int drawableWidth = drawableRight.getIntrinsicWidth();
                int drawablePadding = getCompoundDrawablePadding();
                rightOffset = (drawableWidth + textWidth + drawablePadding);

                // Left padding is forced to 0 so the content starts at the view's left edge before
                // onDraw's translation.
                setPadding(0, paddingTop, (int) (viewWidth - rightOffset), paddingBottom);
            } else {
                // Without a right drawable, centring uses the text width alone and the padding is
                // left as it was.
                rightOffset = textWidth;
            }
        } else {
            // Text that is empty or fills the view gets zero horizontal padding and no translation
            // in onDraw.
            setPadding(0, paddingTop, 0, paddingBottom);
        }
    }

    public void setText(String text) {
        // Setting identical text is skipped. Otherwise requestLayout makes onLayout recompute the
        // text width and padding.
        if (!text.equals(getText().toString())) {
            super.setText(text);
            requestLayout();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int viewWidth = getWidth();

        if ((textWidth > 0) && (textWidth < viewWidth)) {

            float t = (viewWidth - rightOffset) / 2f;

            canvas.translate(t, 0);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getSuggestedMinimumWidth();
        int height = getSuggestedMinimumHeight();
        width = measureWidth(width, widthMeasureSpec);
        height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int measureWidth(int defaultWidth, int measureSpec) {
        int result = defaultWidth;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.AT_MOST: {
                // AT_MOST width is the text width plus horizontal padding, plus the right drawable
                // and its padding when present, and it is not capped at specSize.
                result = (int) paint.measureText(getText().toString()) + getPaddingLeft() + getPaddingRight();
                Drawable drawableRight = compoundDrawables[2];
                if (drawableRight != null) {
                    result += drawableRight.getIntrinsicWidth() + getCompoundDrawablePadding();
                }
                break;
            }

            case MeasureSpec.EXACTLY: {
                result = specSize;
                break;
            }

            case MeasureSpec.UNSPECIFIED: {
                result = Math.max(defaultWidth, specSize);
                break;
            }
        }

        return result;
    }

    private int measureHeight(int measureSpec) {
        int result = 0;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        int ascent = (int) paint.ascent();
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // Ascent is negative, so negating it and adding descent gives the font's line height.
            // Vertical padding and 3 extra pixels are added, and AT_MOST caps the total at the
            // spec size.
            result = (int) (-ascent + paint.descent()) + getPaddingTop() + getPaddingBottom() + 3;
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }

        return result;
    }

}
