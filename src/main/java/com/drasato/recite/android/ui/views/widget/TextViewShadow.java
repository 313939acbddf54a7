/*
 * A TextView that, while showShadow is true, paints a rounded gradient card behind its text, with
 * a translucent shadowed copy underneath. Colours and sizes are read once from the TxtviewShadow
 * attributes when the view is built. setColors and setIsShowShadow change this state and
 * invalidate so that onDraw repaints with it.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.drasato.recite.R;

public class TextViewShadow extends TextView {
    private final String tag = "TextViewShadow";
    private Paint shapePaint, shadowPaint;
    private int startColor, endColor, shadowColor;
    /**
     * These defaults are used as raw pixel values when an attribute is absent, because
     * getDimensionPixelSize returns its default unchanged.
     */
    private final int defaultShadowRadius = 10;
    private final int defaultShadowOffsetY = 10;
    private final int defaultBottomOffset = 10;
    private final int defaultCornerRadius = 20;
    private final int defaultSideInset = 10;
    /**
     * All five are set in initAttributes and are read on every onDraw.
     */
    private int cornerRadius, sideInset, shadowRadius, bottomOffset,
            shadowOffsetY;

    private boolean showShadow = true;

    public TextViewShadow(Context context) {
        this(context, null);
    }

    public TextViewShadow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewShadow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context ctx, AttributeSet attrs) {
        TypedArray mTypedArray = ctx.obtainStyledAttributes(attrs,
                R.styleable.TxtviewShadow);
        startColor = mTypedArray.getColor(R.styleable.TxtviewShadow_ts_start_color,
                Color.WHITE);
        endColor = mTypedArray.getColor(R.styleable.TxtviewShadow_ts_end_color,
                Color.WHITE);
        shadowColor = mTypedArray.getColor(R.styleable.TxtviewShadow_ts_shadow_color,
                Color.BLACK);
        shadowRadius = mTypedArray.getDimensionPixelSize(R.styleable.TxtviewShadow_ts_shadow_radius,
                defaultShadowRadius);
        bottomOffset = mTypedArray.getDimensionPixelSize(R.styleable.TxtviewShadow_ts_bottom_inset,
                defaultBottomOffset);
        shadowOffsetY = mTypedArray.getDimensionPixelSize(R.styleable.TxtviewShadow_ts_shadow_offset_y,
                defaultShadowOffsetY);
        sideInset = mTypedArray.getDimensionPixelSize(R.styleable.TxtviewShadow_ts_horizontal_inset,
                defaultSideInset);
        cornerRadius = mTypedArray.getDimensionPixelSize(R.styleable.TxtviewShadow_ts_corner_radius,
                defaultCornerRadius);
        // recycle comes after every read, since the TypedArray can't be used once it is returned.
        mTypedArray.recycle();
        shapePaint = new Paint();
        shadowPaint = new Paint();
        shapePaint.setAntiAlias(true);
        // The shadow paint fills the shape so its shadow layer follows a solid outline.
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setAntiAlias(true);
        // shadow layers are only drawn with software rendering
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public void setColors(int startColor, int endColor, int shadowColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.shadowColor = shadowColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showShadow) {
            // The gradient is rebuilt on each draw from the measured size, so it follows resizes.
            // It runs diagonally from startColor at the top-left to endColor at the bottom-right,
            // and CLAMP holds the end colours past those corners.
            Shader mShader = new LinearGradient(0, 0, getMeasuredWidth(),
                    getMeasuredHeight(), startColor, endColor,
                    Shader.TileMode.CLAMP);
            shapePaint.setShader(mShader);
            shadowPaint.setShader(mShader);

            // Alpha 80 of 255 makes the lower shape about a third opaque, so its tinted shadow
            // shows softly.
            shadowPaint.setAlpha(80);
            shadowPaint.setShadowLayer(shadowRadius, 0, shadowOffsetY,
                    shadowColor);
            // With the defaults on a 300x100 view, the shadow shape is (10, 0, 290, 90) and the
            // face is (0, 0, 300, 90). The narrower shadow shape plus shadowOffsetY lets the
            // shadow show below the face, and the bottomOffset strip leaves room for it.
            android.graphics.RectF rectF = new android.graphics.RectF(sideInset,
                    0, getMeasuredWidth()
                    - sideInset, getMeasuredHeight() - bottomOffset);
            android.graphics.RectF rectTopF = new android.graphics.RectF(0, 0,
                    getMeasuredWidth(), getMeasuredHeight() - bottomOffset);
            // The shadow shape is drawn first so the opaque face covers all of it except the
            // offset shadow.
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, shadowPaint);
            canvas.drawRoundRect(rectTopF, cornerRadius, cornerRadius,
                    shapePaint);
        }
        // The text is drawn last, on top of the card, whether or not the card was painted.
        super.onDraw(canvas);
    }

    public void setIsShowShadow(boolean isShowShadow) {
        this.showShadow = isShowShadow;
        invalidate();
    }

}
