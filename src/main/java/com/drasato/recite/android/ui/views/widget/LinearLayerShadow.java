/*
 * LinearLayout that draws two inset rounded rectangles behind its children. The lower one is
 * translucent shadowColor with a blurred shadow layer shifted down, and the upper one is a
 * diagonal gradient from topStartColor to topEndColor. readAttributes loads colours and pixel
 * sizes from the TxtviewShadow attributes and prepares the paints. onDraw rebuilds both shaders
 * from the measured size on each pass. setIsShowShadow turns the shapes on or off.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.drasato.recite.R;

/**
 * 线性布局边框阴影
 *
 */
public class LinearLayerShadow extends LinearLayout {
    private final String tag = "RelativeLayoutShadow";
    /**
     * Fallbacks in pixels: this is the shadow blur radius, defaultPadding serves the bottom inset,
     * shadow y offset and horizontal inset, and defaultMaxSize is the corner radius.
     */
    private final int defaultRadius = 10;

    private final int defaultOffsetX = 10;
    private final int defaultOffsetY = 10;

    private final int defaultMaxSize = 20;
    private final int defaultPadding = 10;


    private Paint bgPaint;
    private Paint topPaint;

    private int cornerRadius;

    /**
     * Defaults to true; only setIsShowShadow changes it.
     */
    private boolean showShadow = true;

    private int topStartColor;
    private int topEndColor;
    private int shadowRadius;
    private int shadowDy;
    private int shadowColor;
    private int topInset;
    private int bottomInset;
    private int horizontalInset;

    public LinearLayerShadow(Context context) {
        this(context, null);
    }

    public LinearLayerShadow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearLayerShadow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.TxtviewShadow);
        topStartColor = mTypedArray.getColor(R.styleable.TxtviewShadow_ts_start_color,
                0xFFFFFFFF);
        topEndColor = mTypedArray.getColor(R.styleable.TxtviewShadow_ts_end_color,
                0xFFFFFFFF);
        shadowColor = mTypedArray.getColor(R.styleable.TxtviewShadow_ts_shadow_color,
                0xFF000000);

        shadowRadius = mTypedArray.getDimensionPixelSize(R.styleable.TxtviewShadow_ts_shadow_radius,
                defaultRadius);
        bottomInset = mTypedArray.getDimensionPixelSize(R.styleable.TxtviewShadow_ts_bottom_inset,
                defaultPadding);
        shadowDy = mTypedArray.getDimensionPixelSize(R.styleable.TxtviewShadow_ts_shadow_offset_y,
                defaultPadding);
        // Defaults to 0, so the gradient rectangle starts at the same top edge as the background
        // rectangle.
        topInset = mTypedArray.getDimensionPixelSize(R.styleable.TxtviewShadow_ts_top_inset,
                0);
        horizontalInset = mTypedArray.getDimensionPixelSize(R.styleable.TxtviewShadow_ts_horizontal_inset,
                defaultPadding);

        cornerRadius =
                mTypedArray.getDimensionPixelSize(
                        R.styleable.TxtviewShadow_ts_corner_radius,
                        defaultMaxSize);

        mTypedArray.recycle();

        topPaint = new Paint();
        bgPaint = new Paint();

        topPaint.setAntiAlias(true);

        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);

        // A software layer is used because hardware-accelerated drawing does not render
        // setShadowLayer on shapes on many platform releases.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Any background, even fully transparent, stops a ViewGroup from skipping its own drawing;
        // without it onDraw would not be called.
        setBackgroundColor(0x00000000);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (showShadow) {
            // Start and end colours are both shadowColor, so this gradient paints a solid colour.
            LinearGradient mBgShader = new LinearGradient(0, 0,
                    getMeasuredWidth(), getMeasuredHeight(), shadowColor,
                    shadowColor, Shader.TileMode.CLAMP);

            LinearGradient mTopShader = new LinearGradient(0, 0,
                    getMeasuredWidth(), getMeasuredHeight(), topStartColor,
                    topEndColor, Shader.TileMode.CLAMP);

            topPaint.setShader(mTopShader);
            bgPaint.setShader(mBgShader);

            // Alpha 80 of 255 leaves the background rectangle about 31% opaque; the shadow is
            // blurred by shadowRadius and shifted down by shadowDy.
            bgPaint.setAlpha(80);
            bgPaint.setShadowLayer(shadowRadius, 0, shadowDy, shadowColor);

            // With a 300 by 200 view and default insets (10 side, 10 bottom, 0 top) both
            // rectangles are 10,0 to 290,190; a topInset of 5 starts the gradient at 5 and leaves
            // a 5px band of the background shape visible above it.
            RectF rectTopF = new RectF(horizontalInset, topInset,
                    getMeasuredWidth() - horizontalInset, getMeasuredHeight() - bottomInset);

            RectF rectBgF = new RectF(horizontalInset, 0,
                    getMeasuredWidth() - horizontalInset, getMeasuredHeight() - bottomInset);
            // The background is drawn first so the gradient covers it; children draw after onDraw,
            // so they sit above both shapes.
            canvas.drawRoundRect(rectBgF, cornerRadius, cornerRadius, bgPaint);
            canvas.drawRoundRect(rectTopF, cornerRadius, cornerRadius, topPaint);
        }
        super.onDraw(canvas);
    }

    /**
     * invalidate forces onDraw to run again with the new setting.
     */
    public void setIsShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        invalidate();
    }
}
