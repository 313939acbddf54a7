/*
 * Draws one stroked circle whose radius follows an animatable progress value, first into an
 * offscreen bitmap and then onto the view. onSizeChanged sizes that bitmap and the half-width used
 * for the radius, so it must run before onDraw. Setting either progress schedules a redraw, and
 * setting the outer one also recolors the paint.
 */
package com.drasato.recite.android.ui.views.widget.animview;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

import com.drasato.recite.dbsync.DensityUtils;

/**
 * 绘制圆环的View
 *
 */

public class CircleView extends View {

    /**
     * Property handles, typed to CircleView and Float, through which an animator can drive the two
     * progress values.
     */
    public final static Property<CircleView, Float> innerCircleRadiusProperty = new InnerRadiusProgressProperty(Float.class, "innerCircleRadiusProgress");

    public final static Property<CircleView, Float> outerCircleRadiusProperty = new OuterRadiusProgressProperty(Float.class, "outerCircleRadiusProgress");

    private int halfWidth;
    private Bitmap buffer;
    private Canvas bufferCanvas;
    private ArgbEvaluator colorEvaluator = new ArgbEvaluator();
    private Paint paint = new Paint();
    private float outerRadiusProgress = 0f;
    private float innerRadiusProgress = 0f;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        //画笔的宽度
        paint.setStrokeWidth(5f);
        //画笔样式--圆的边框
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The base for the radius. A view 200 px wide with outer progress 0.5 gives radius 0.5 ×
        // 100 = 50.
        halfWidth = w / 2;
        int width = getWidth();
        // Falls back to w when getWidth() is not yet positive, because createBitmap needs a size
        // above zero.
        width = width > 0 ? width : w;
        //创建以View宽度为边长的bitmap
        buffer = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        bufferCanvas = new Canvas(buffer);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //清空bitmap中的内容
        bufferCanvas.drawColor(0xffffff, PorterDuff.Mode.CLEAR);

        //在bufferCanvas中绘制圆
        bufferCanvas.drawCircle(getWidth() / 2, getHeight() / 2, outerRadiusProgress * halfWidth, paint);

        //bufferCanvas处理之后的bitmap绘制到View中
        canvas.drawBitmap(buffer, 0, 0, null);
    }

    public void setInnerCircleRadiusProgress(float innerCircleRadiusProgress) {
        this.innerRadiusProgress = innerCircleRadiusProgress;
        // postInvalidate lets this setter be called from any thread.
        postInvalidate();
    }

    public float getInnerCircleRadiusProgress() {
        return innerRadiusProgress;
    }

    public void setOuterCircleRadiusProgress(float outerCircleRadiusProgress) {
        this.outerRadiusProgress = outerCircleRadiusProgress;
        updateColor();
        postInvalidate();
    }

    private void updateColor() {
        // Clamps progress to 0.5..1, then maps it onto 0..1: 0.75 becomes 0.5, and anything at or
        // below 0.5 becomes 0. Both ends are the same color, so the paint color stays the same.
        float fraction = (float) DensityUtils.clamp(outerRadiusProgress, 0.5, 1);
        fraction = (float) DensityUtils.mapRange(fraction, 0.5, 1, 0, 1);
        paint.setColor((Integer) colorEvaluator.evaluate(fraction, 0xff3aa2ff, 0xff3aa2ff));
    }

    public float getOuterCircleRadiusProgress() {
        return outerRadiusProgress;
    }
}
