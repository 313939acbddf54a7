/*
 * Paints a rounded card behind a RelativeLayout's children: a diagonal gradient card drawn over a
 * translucent rect that casts a blurred shadow. Both shapes are inset by horizontalInset at the
 * sides and end bottomInset above the bottom; the shadow rect starts at the top edge and the card
 * starts at topInset. Colours come from TxtviewShadow attributes or setColors, and setIsShowShadow
 * turns drawing of both shapes on or off.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.drasato.recite.R;

/**
 * <p>自定义布局，绘制渐变背景和阴影。</p>
 */
public class RelativeLayerShadow extends RelativeLayout {
    private final String logTag = "RelativeLayoutShadow";
    private final int defaultRadiusA = 10;
    private final int defaultRadiusB = 10;
    private final int defaultRadiusC = 10;
    private final int defaultMaxRadius = 20;
    private final int defaultInset = 10;
    private int shadowRadius;
    private int bottomInset;
    private int shadowOffsetY;
    private int topInset;
    private int horizontalInset;
    private int cornerRadius;
    private int startColor;
    private int endColor;
    private int shadowColor;
    private Paint topPaint;
    private Paint shadowPaint;
    private boolean shadowEnabled = true;

    public RelativeLayerShadow(Context context) {
        // Both shorter constructors chain to the three-argument one, so attributes are read
        // whichever constructor is used.
        this(context, null);
    }

    public RelativeLayerShadow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelativeLayerShadow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.TxtviewShadow);

        // Colours default to white for both gradient ends and black for the shadow. Dimensions are
        // read as whole pixels, with 10 px defaults except topInset 0 and cornerRadius 20.
        startColor = mTypedArray.getColor(R.styleable.TxtviewShadow_ts_start_color, Color.WHITE);
        endColor = mTypedArray.getColor(R.styleable.TxtviewShadow_ts_end_color, Color.WHITE);
        shadowColor = mTypedArray.getColor(R.styleable.TxtviewShadow_ts_shadow_color, Color.BLACK);

        shadowRadius = mTypedArray.getDimensionPixelSize(R.styleable.TxtviewShadow_ts_shadow_radius, defaultRadiusA);
        bottomInset = mTypedArray.getDimensionPixelSize(R.styleable.TxtviewShadow_ts_bottom_inset, defaultRadiusB);
        shadowOffsetY = mTypedArray.getDimensionPixelSize(R.styleable.TxtviewShadow_ts_shadow_offset_y, defaultRadiusC);


        topInset = mTypedArray.getDimensionPixelSize(R.styleable.TxtviewShadow_ts_top_inset, 0);
        horizontalInset = mTypedArray.getDimensionPixelSize(R.styleable.TxtviewShadow_ts_horizontal_inset, defaultInset);

        cornerRadius = mTypedArray.getDimensionPixelSize(R.styleable.TxtviewShadow_ts_corner_radius, defaultMaxRadius);

        mTypedArray.recycle();

        topPaint = new Paint();
        shadowPaint = new Paint();

        topPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setAntiAlias(true);
        // setShadowLayer needs a software layer to take effect
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Giving the layout a background, even a transparent one, lets its onDraw run; a layout
        // without one skips onDraw.
        this.setBackgroundColor(Color.TRANSPARENT);

    }

    /**
     * Repaints at once; the shaders are rebuilt from the new colours on the next draw.
     */
    public void setColors(int startColor, int endColor, int shadowColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.shadowColor = shadowColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shadowEnabled) {
            LinearGradient mTopShader;
            // Both shaders are rebuilt on each draw from the measured size. The shadow one has the
            // same colour at both ends, giving a flat fill, and the card one runs diagonally from
            // the top-left to the bottom-right corner.
            LinearGradient mBgShader = new LinearGradient(0, 0, getMeasuredWidth(), getMeasuredHeight(), shadowColor, shadowColor, Shader.TileMode.CLAMP);
            mTopShader = new LinearGradient(0, 0, getMeasuredWidth(), getMeasuredHeight(), startColor, endColor, Shader.TileMode.CLAMP);

            topPaint.setShader(mTopShader);
            shadowPaint.setShader(mBgShader);
            // Paint alpha 0x50 (80 of 255) scales the shader colour, so the shadow rect's body is
            // about 31% opaque; its blurred shadow is offset shadowOffsetY downward.
            shadowPaint.setAlpha(0x50);
            shadowPaint.setShadowLayer(shadowRadius, 0, shadowOffsetY, shadowColor);

            RectF rectTopF = new RectF(
                    horizontalInset,
                    topInset,
                    getMeasuredWidth() - horizontalInset,
                    getMeasuredHeight() - bottomInset
            );

            RectF rectBgF = new RectF(
                    horizontalInset,
                    0,
                    getMeasuredWidth() - horizontalInset,
                    getMeasuredHeight() - bottomInset
            );
            // The shadow rect is drawn first with the card over it. With the default topInset of 0
            // both rects match and only the blur and offset show; a larger topInset also exposes
            // the shadow rect above the card.
            canvas.drawRoundRect(rectBgF, cornerRadius, cornerRadius, shadowPaint);
            canvas.drawRoundRect(rectTopF, cornerRadius, cornerRadius, topPaint);
        }
        super.onDraw(canvas);
    }

    /**
     * false skips the gradient card as well as the shadow.
     */
    public void setIsShowShadow(boolean isShowShadow) {
        shadowEnabled = isShowShadow;
        invalidate();
    }
}
