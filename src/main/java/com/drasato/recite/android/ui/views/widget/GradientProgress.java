/*
 * Draws a 270-degree ring, open at the bottom, with a vertical blue linear gradient, then animates
 * a white sweep-gradient arc over it from zero up to the progress percentage read from XML. The
 * constructor reads the attributes and starts a one-second animation at once. Each animation tick
 * stores its value in sweepDivisor and invalidates, and onDraw turns that value into an arc
 * length. onSizeChanged builds the arc bounds and both shaders from the view's size.
 */
package com.drasato.recite.android.ui.views.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.drasato.recite.R;

/**
 * 自定义圆环的颜色变化方式的百分比进度条
 */
public class GradientProgress extends View {

    private Paint arcPaint, sweepPaint;
    private RectF arcBounds;
    private Matrix rotationMatrix;
    private AnimatorSet animator;
    private SweepGradient sweepGradient;
    private LinearGradient gradientShader;
    private float strokeWidth;
    /**
     * Animated percent plus one; zero means no animation tick has arrived yet, so onDraw skips the
     * progress arc.
     */
    private int sweepDivisor;
    private int strokeColor;
    private int[] sweepColors = {0x20ffffff, 0xffffffff};
    /**
     * Target percentage, where 100 fills the whole 270 degrees; it is read only when the animation
     * is built in the constructor, so changing it later does not animate.
     */
    int progress;

    public GradientProgress(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        //get the custom value
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientProgress);
        // Fallbacks when an attribute is absent: a 5 px stroke, white, and progress 0.
        strokeWidth = mTypedArray.getDimension(R.styleable.GradientProgress_gp_stroke_width, 5.0f);
        strokeColor = mTypedArray.getColor(R.styleable.GradientProgress_gp_stroke_color, Color.WHITE);
        progress = mTypedArray.getInt(R.styleable.GradientProgress_gp_progress, 0);
        //init the value and update
        initPaints();
        // Recycled only after every attribute has been read, since the array must not be used
        // afterwards.
        mTypedArray.recycle();
    }

    public GradientProgress(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    //init the paints
    private void initPaints() {
        arcPaint = new Paint();
        sweepPaint = new Paint();
        arcBounds = new RectF();
        rotationMatrix = new Matrix();
        //init the count number
        startProgressAnimation();
    }

    //Add circle percent
    private void startProgressAnimation() {
        ValueAnimator percentAnimator = ValueAnimator.ofInt(0, progress);
        percentAnimator.addUpdateListener(new ProgressUpdateListener());
        animator = new AnimatorSet();
        // A duration set on the AnimatorSet applies to every child, so the percent animator also
        // runs for one second.
        animator.setDuration(1000); //millisecond
        animator.playTogether(percentAnimator);
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int width = getWidth();
        int height = getHeight();
        int minValue = Math.min(width, height);
        // For a 200 by 300 view with a 10 px stroke: minValue 200, centre 100, radius 95.
        float centre = minValue/2;
        float radius = minValue/2 - strokeWidth/2;
        // Inset by half the stroke so the whole stroke fits inside the square; the example gives
        // bounds (5, 55, 195, 245).
        arcBounds.set(width/2 - centre + strokeWidth/2, height/2 - centre + strokeWidth/2, width/2+radius, height/2+radius);
        //圆环颜色渐变
        gradientShader = new LinearGradient(width/2, height/2 - centre, width/2 , height/2 + centre,
                    0xFF31C4FE, 0x8009BAFF, Shader.TileMode.REPEAT);
        // 扫描渐变效果
        sweepGradient = new SweepGradient(width/2, height/2,
                sweepColors, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        arcPaint.setColor(strokeColor);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(true);
        arcPaint.setStrokeJoin(Paint.Join.ROUND);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        //画出圆环的两个部分
        //左边部分
        arcPaint.setShader(gradientShader);
        // Android angles run clockwise from 3 o'clock, so the two arcs cover 135 to 405 degrees
        // and leave a 90-degree gap at the bottom.
        canvas.drawArc(arcBounds, 135, 135, false, arcPaint);
        //右边部分
        canvas.drawArc(arcBounds, 270, 135, false, arcPaint);
        // Rotating the sweep gradient by 60 degrees puts its colour seam inside the bottom gap,
        // which spans 45 to 135 degrees.
        rotationMatrix.setRotate(60, width/2, height/2);
        // The sweep gradient stays null until onSizeChanged has run.
        if(sweepGradient != null ) {
            sweepGradient.setLocalMatrix(rotationMatrix);
        }
        sweepPaint.setAntiAlias(true);
        sweepPaint.setStyle(Paint.Style.STROKE);
        sweepPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeJoin(Paint.Join.ROUND);
        sweepPaint.setStrokeWidth(strokeWidth);
        sweepPaint.setShader(sweepGradient);
        //add circle
        if(sweepDivisor != 0 ){
            // With progress 50 the last tick gives sweepDivisor 51, so the sweep is (51 - 1) * 270
            // / 100 = 135 degrees.
            canvas.drawArc(arcBounds, 135, (sweepDivisor - 1)*270.0f/100, false, sweepPaint);
        }
    }

    class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener{
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int sweepPercent = (int) animation.getAnimatedValue();
            // The +1 keeps a value of 0 distinct from the "no tick yet" state.
            sweepDivisor = (sweepPercent + 1);
            //update the progress status
            invalidate();
        }
    }

    /**
     * Returns the configured target, not the currently animated value.
     */
    public int getProgress() {
        return progress;
    }
}
