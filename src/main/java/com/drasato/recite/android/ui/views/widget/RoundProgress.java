/*
 * Draws a 270-degree gauge made of three bands, from the outside in: a cursor band, a track of
 * short tick segments, and a thin arc, plus a pointer shape that joins the cursor to the track.
 * Angles come from circleMax. Each progress unit spans 360 / circleMax degrees, so the defaults
 * give 2 degrees per unit, and progressLimit 135 covers 270 degrees starting at 135 degrees.
 * setProgress clamps its value and posts an invalidate, and onDraw rebuilds all geometry from the
 * current size on every pass. The colour setters do not redraw, so a new colour shows at the next
 * draw.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.drasato.recite.R;

/**
 * 环形进度条
 */
public class RoundProgress extends View {
    private Context context;
    private int circleColor;
    private int cursorColor;
    private int roundColor;
    private Paint circlePaint;
    private Paint cursorPaint;
    private Paint roundPaint;
    private Paint progressPaint;
    private float circleWidth;
    private float ringWidth;
    private float roundWidth;
    private float padding;
    private int circleMax = 180;
    private int progressLimit = 135;
    private float progress = 0;
    private RectF circleRect;
    private RectF cursorRect;
    private RectF roundRect;

    public RoundProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgress(Context context, AttributeSet attrs, int defStype) {
        super(context, attrs, defStype);
        this.context = context;
        roundPaint = new Paint();
        progressPaint = new Paint();
        TypedArray mTypedArray = context.obtainStyledAttributes(
                attrs, R.styleable.RoundProgressBar1);
        // These defaults are raw pixel values, not dp.
        ringWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar1_ringWidth, 25);
        roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar1_roundWidth, 25);
        circleWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar1_circleWidth, 5);
        padding = mTypedArray.getDimension(R.styleable.RoundProgressBar1_padding, 5);
        cursorColor = mTypedArray.getColor(R.styleable.RoundProgressBar1_cursorColor, Color.WHITE);
        roundColor = mTypedArray.getColor(R.styleable.RoundProgressBar1_roundColor,
                getResources().getColor(R.color.grey_ring));
        circleColor = mTypedArray.getColor(R.styleable.RoundProgressBar1_circleColor, Color.WHITE);
        cursorPaint = new Paint();
        circlePaint = new Paint();
        circleRect = new RectF();
        cursorRect = new RectF();
        roundRect = new RectF();
        mTypedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        int width = getWidth();
        int height = getHeight();
        int rectWidth = Math.min(width, height);
        // This is half of the shorter side. The int division happens before the float conversion,
        // so a 301 px side gives 150.
        float movedLength = rectWidth / 2;
        // This is the radius of the track's inner edge: the half side minus the cursor band and
        // the track band.
        float circleFloat = movedLength - ringWidth - roundWidth;
        // This is the number of degrees per progress unit. A circleMax of 0 makes it Infinity.
        float shadowFloat = 360f / circleMax;
        //第一个圈
        circlePaint.setColor(circleColor);
        circlePaint.setStrokeWidth(circleWidth);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setAntiAlias(true);
        // The inner arc is inset past the cursor band, the track band, the padding and half its
        // own stroke, so the whole stroke stays inside. With the defaults this is 25 + 25 + 5 +
        // 2.5 = 57.5 px.
        float magin = ringWidth + roundWidth + padding + circleWidth / 2;
        circleRect.set(width / 2 - movedLength + magin,
                height / 2 - movedLength + magin,
                width / 2 + movedLength - magin,
                height / 2 + movedLength - magin);
        // Canvas angles run clockwise from 3 o'clock, so this arc goes from lower left, over the
        // top, to lower right, leaving the bottom open.
        canvas.drawArc(circleRect, 135, 270, false, circlePaint);
        //游标
        cursorPaint.setColor(cursorColor);
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setStrokeWidth(ringWidth);
        cursorPaint.setAntiAlias(true);
        float cursorMagin = ringWidth / 2;
        // The cursor band is outermost: an inset of ringWidth / 2 with a stroke of ringWidth
        // covers from the edge of the square to ringWidth inward.
        cursorRect.set(width / 2 - movedLength + cursorMagin,
                height / 2 - movedLength + cursorMagin,
                width / 2 + movedLength - cursorMagin,
                height / 2 + movedLength - cursorMagin);
        // The marker is one unit wide and starts 0.4 units before the progress, so it is centred
        // at progress + 0.1, the same angle used for x1 below.
        canvas.drawArc(cursorRect, 135 + (progress - 0.4f) * shadowFloat, shadowFloat, false, cursorPaint);
        // A new Paint and a new Path are allocated on every draw.
        Paint shododPaint = new Paint();
        shododPaint.setColor(cursorColor);
        shododPaint.setAntiAlias(true);
        Path path = new Path();
        // Point 1 lies two thirds of the way out across the track, at progress + 0.1. Points 2 and
        // 3 lie on the track's outer edge at progress - 0.4 and progress + 0.6. Point 4 = 2 + 3 -
        // 1 completes a parallelogram that reaches out into the cursor band, and its inner corner
        // points into the track.
        float x1 = width / 2 + ((circleFloat + roundWidth * 2 / 3) * (float) Math.cos((135 + (progress + 0.1f) * shadowFloat) * Math.PI / 180));
        float y1 = height / 2 + ((circleFloat + roundWidth * 2 / 3) * (float) Math.sin((135 + (progress + 0.1f) * shadowFloat) * Math.PI / 180));
        float x2 = width / 2 + ((circleFloat + roundWidth) * (float) Math.cos((135 + (progress - 0.4f) * shadowFloat) * Math.PI / 180));
        float y2 = height / 2 + ((circleFloat + roundWidth) * (float) Math.sin((135 + (progress - 0.4f) * shadowFloat) * Math.PI / 180));
        float x3 = +width / 2 + ((circleFloat + roundWidth) * (float) Math.cos((135 + (progress + 0.6f) * shadowFloat) * Math.PI / 180));
        float y3 = height / 2 + ((circleFloat + roundWidth) * (float) Math.sin((135 + (progress + 0.6f) * shadowFloat) * Math.PI / 180));
        float x4 = x2 + x3 - x1;
        float y4 = y2 + y3 - y1;
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        path.lineTo(x4, y4);
        path.lineTo(x3, y3);
        path.close();
        canvas.drawPath(path, shododPaint);
        //背景圈
        roundPaint.setColor(roundColor);
        roundPaint.setStyle(Paint.Style.STROKE);
        roundPaint.setStrokeWidth(roundWidth);
        roundPaint.setAntiAlias(true);
        //进度
        progressPaint.setColor(cursorColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(roundWidth);
        progressPaint.setAntiAlias(true);
        // The track band sits between the cursor band and the inner arc.
        float roundMagin = ringWidth + roundWidth / 2;
        roundRect.set(width / 2 - movedLength + roundMagin,
                height / 2 - movedLength + roundMagin,
                width / 2 + movedLength - roundMagin,
                height / 2 + movedLength - roundMagin);
        // There are progressLimit + 1 ticks, one at every unit, each a fifth of a unit wide. A
        // tick is lit when its index is at most the progress, so a progress of 10.5 lights ticks 0
        // to 10.
        for (int i = 0; i <= progressLimit; i++) {
            if (i <= progress) {
                canvas.drawArc(roundRect, 135 + (i * shadowFloat), shadowFloat / 5, false, progressPaint);
            } else {
                canvas.drawArc(roundRect, 135 + (i * shadowFloat), shadowFloat / 5, false, roundPaint);
            }
        }


    }

    public synchronized int getCircleMax() {
        return circleMax;
    }

    public synchronized void setCircleMax(int max) throws Exception {
        if (max < 0) {
            throw new IllegalArgumentException("circleMax not less than 0");
        }
        // The new max is stored without a redraw. Zero is accepted.
        circleMax = 0;
        this.circleMax = max;
    }

    public synchronized float getProgress() {
        return progress;
    }

    public synchronized void setProgress(float progress) {
        // Values above the limit are clamped, so the second check always passes and every call
        // stores the value and redraws. Negative values are stored as they are.
        if (progress > progressLimit) {
            progress = progressLimit;
        }
        if (progress <= progressLimit) {
            this.progress = 0;
            this.progress = progress;
            // postInvalidate may be called from any thread; the redraw happens later on the UI
            // thread.
            postInvalidate();
        }
    }

    /**
     * None of these setters invalidates the view.
     */
    public void setCursorColor(int color) {
        this.cursorColor = color;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public void setRoundColor(int roundColor) {
        this.roundColor = roundColor;
    }

}
