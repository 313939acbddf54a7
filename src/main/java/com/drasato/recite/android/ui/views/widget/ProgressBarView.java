/*
 * Draws a slider on a filled panel: a two-colour bar split at totalCount, a white thumb whose left
 * edge is progressX, and a white marker at downPoint. When touchX lies right of the marker, a
 * faded circle is drawn there too, and each circle is labelled with its value on the maxValue
 * scale. Touches between the marker and the track's right end move touchX, other touches near the
 * thumb move progressX, and each accepted down, move or up repaints. Geometry is recomputed only
 * in onDraw, so the setters and getters use the width from the last draw.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.drasato.recite.R;
import com.drasato.recite.util.Logger;

public class ProgressBarView extends View {
    float thumbRadius = 20.0F;
    float progressX = 0.0F;
    float leftOffset;
    float rightOffset;
    float startX;
    int barHalfHeight;
    private int downPoint;
    private int totalCount;
    float trackWidth;
    int measuredWidth;
    float centerY;
    float textSize;
    Paint textPaint;
    Paint barPaint;
    Paint bluePaint;
    Paint greenPaint;
    Context context;
    int padding;
    private int touchSlop;
    private float touchX;
    private int maxValue;
    float thumbSize;
    float initialRadius;
    float dimenFifth;
    float dimenFirst;
    float dimenSeventh;
    float dimenSecond;
    boolean showText;

    @Override
    protected void onDraw(Canvas canvas) {
        // centerY puts the thumb's bottom on the view's bottom edge when thumbRadius equals
        // thumbSize; height 80 and thumbSize 20 give 60.
        this.centerY = (float) this.getMeasuredHeight() - this.thumbSize;
        this.leftOffset = (float) this.padding + this.thumbSize;
        this.rightOffset = (float) this.getWidth() - (float) this.padding - this.thumbSize;
        this.startX = 0.0F;
        // trackWidth reserves one thumb radius at each side; width 400 and radius 20 give 360.
        this.trackWidth = (float) this.getMeasuredWidth() - this.thumbRadius * 2.0F;
        this.measuredWidth = this.getMeasuredWidth();
        this.drawProgress(canvas);
        super.onDraw(canvas);
    }

    private void drawProgress(Canvas canvas) {
        // Flags 3 add anti-aliasing and bitmap filtering (1 | 2) to every paint drawn on this
        // canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        Paint rPaint = new Paint();
        rPaint.setColor(this.context.getResources().getColor(R.color.progress_bar_r_paint_2));
        rPaint.setStyle(Paint.Style.FILL);
        rPaint.setAntiAlias(true);
        // The panel fill runs from x = 2 * thumbRadius to trackWidth over the full height, since
        // centerY + thumbSize equals the measured height.
        Rect rect = new Rect((int) (this.thumbRadius * 2.0F), 0, (int) this.trackWidth, (int) (this.centerY + this.thumbSize));
        canvas.drawRect(rect, rPaint);
        rPaint.setStrokeWidth(5.0F);

        try {
            // The split point is totalCount / maxValue of trackWidth, less one radius; maxValue
            // 100, totalCount 50 and trackWidth 360 put it at 160. Exceptions while drawing the
            // bar are caught so the circles and texts still draw.
            float progressX1 = (float) this.totalCount / (float) this.maxValue * this.trackWidth - this.thumbRadius;
            this.startX = this.thumbRadius;
            RectF rectF = new RectF(this.startX, this.centerY - (float) this.barHalfHeight, progressX1, this.centerY + (float) this.barHalfHeight);
            rPaint.setColor(this.context.getResources().getColor(R.color.progress_bar1_bar_paint_3));
            canvas.drawRoundRect(rectF, 10.0F, 10.0F, rPaint);
            rPaint.setColor(this.context.getResources().getColor(R.color.progress_bar_r_paint));
            rectF = new RectF(progressX1, this.centerY - (float) this.barHalfHeight, this.trackWidth, this.centerY + (float) this.barHalfHeight);
            canvas.drawRoundRect(rectF, 10.0F, 10.0F, rPaint);
        } catch (Exception e) {
        }

        rPaint.setColor(Color.BLUE);
        rPaint.setColor(Color.WHITE);
        Logger.info("X===" + this.progressX);
        float progressX;
        if (this.progressX < 0.0F) {
            this.progressX = 0.0F;
        }

        // The drawn thumb centre is the smaller of progressX + radius and the downPoint marker +
        // radius, so the thumb is never drawn right of that point; the label still uses the
        // unclamped progressX.
        if (this.progressX + this.thumbRadius >= (float) this.downPoint / (float) this.maxValue * this.trackWidth + this.thumbRadius) {
            progressX = (float) this.downPoint / (float) this.maxValue * this.trackWidth + this.thumbRadius;
        } else {
            progressX = this.progressX + this.thumbRadius;
        }

        canvas.drawCircle(progressX, this.centerY, this.thumbRadius, rPaint);
        // The value under the thumb is maxValue * progressX / (trackWidth - radius), truncated;
        // progressX 170 with trackWidth 360, radius 20 and maxValue 100 shows 50.
        String value = (int) ((float) this.maxValue * (this.progressX / (this.trackWidth - this.thumbRadius))) + "";
        this.drawCenteredText(value, progressX, this.centerY, canvas);
        canvas.drawCircle((float) this.downPoint / (float) this.maxValue * this.trackWidth, this.centerY, this.thumbRadius, rPaint);
        // This reduces to downPoint, apart from float rounding; maxValue 100 and downPoint 40 show
        // 40 at x 144 on a 360 track.
        value = (int) ((float) this.maxValue * ((float) this.downPoint / (float) this.maxValue * this.trackWidth / this.trackWidth)) + "";
        this.drawCenteredText(value, (float) this.downPoint / (float) this.maxValue * this.trackWidth, this.centerY, canvas);
        // The faded circle shows only when touchX lies strictly right of the marker; alpha 50 is
        // set after the colour so that it applies.
        if (this.touchX > (float) this.downPoint / (float) this.maxValue * this.trackWidth) {
            rPaint.setAntiAlias(true);
            rPaint.setColor(Color.WHITE);
            rPaint.setAlpha(50);
            canvas.drawCircle(this.touchX, this.centerY, this.thumbRadius, rPaint);
            // The value under the faded circle uses trackWidth as the full span, unlike the
            // thumb's trackWidth - radius.
            value = (int) ((float) this.maxValue * (this.touchX / this.trackWidth)) + "";
            this.drawCenteredText(value, this.touchX, this.centerY, canvas);
        }

    }

    // 获得自定义属性
    public ProgressBarView(Context context, AttributeSet attrs) {
        // The field initialisers are repeated here. maxValue starts at 1 so ratios by maxValue
        // stay finite before setMaxValue is called, and thumbSize (default 20) replaces
        // thumbRadius. touchSlop widens both hit areas by 22 px.
        super(context, attrs);
        this.thumbRadius = 20.0F;
        this.progressX = 0.0F;
        this.barHalfHeight = 1;
        this.measuredWidth = 400;
        this.centerY = 100.0F;
        this.textSize = 20.0F;
        this.textPaint = null;
        this.barPaint = new Paint();
        this.bluePaint = new Paint();
        this.greenPaint = new Paint();
        this.padding = 1;
        this.touchSlop = 22;
        this.maxValue = 1;
        this.context = context;
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressBarView);
        this.showText = mTypedArray.getBoolean(R.styleable.ProgressBarView_pbv_show_text, false);
        this.thumbSize = mTypedArray.getDimension(R.styleable.ProgressBarView_pbv_thumb_size, 20.0F);
        this.initialRadius = this.thumbSize;
        this.thumbRadius = this.initialRadius;
        this.dimenFifth = mTypedArray.getDimension(R.styleable.ProgressBarView_pbv_dimen_fifth, 20.0F);
        this.dimenFirst = mTypedArray.getDimension(R.styleable.ProgressBarView_pbv_dimen_first, 20.0F);
        this.dimenSeventh = mTypedArray.getDimension(R.styleable.ProgressBarView_pbv_dimen_seventh, 20.0F);
        this.dimenSecond = mTypedArray.getDimension(R.styleable.ProgressBarView_pbv_dimen_second, 20.0F);
        mTypedArray.recycle();
        this.textPaint = new Paint();
        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setAntiAlias(true);
        this.barPaint.setAntiAlias(true);
        this.bluePaint.setAntiAlias(true);
        this.bluePaint.setColor(Color.BLUE);
        this.greenPaint.setAntiAlias(true);
        this.greenPaint.setColor(Color.GREEN);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.info("点击");
        int action = event.getAction();
        // The first hit area runs from one radius plus slop left of the marker to slop past
        // trackWidth; its half-height is the marker's x plus slop, so it grows as downPoint grows.
        Rect rect1 = new Rect((int) (this.trackWidth * ((float) this.downPoint / (float) this.maxValue) - this.thumbRadius - (float) this.touchSlop), (int) (this.centerY - this.trackWidth * ((float) this.downPoint / (float) this.maxValue) - (float) this.touchSlop), (int) (this.trackWidth + (float) this.touchSlop), (int) (this.centerY + this.trackWidth * ((float) this.downPoint / (float) this.maxValue) + (float) this.touchSlop));
        if (rect1.contains((int) event.getX(), (int) event.getY())) {
            // Down, up and move (0, 1, 2) all move touchX to the finger and repaint; other actions
            // are ignored.
            switch (action) {
                case 0:
                    Logger.info("按下");
                    this.touchX = (float) ((int) event.getX());
                    this.postInvalidate();
                    break;
                case 1:
                    Logger.info("抬起");
                    this.touchX = (float) ((int) event.getX());
                    this.postInvalidate();
                    break;
                case 2:
                    Logger.info("移动");
                    this.touchX = (float) ((int) event.getX());
                    this.postInvalidate();
            }
        } else {
            // Square of radius + slop around the drawn thumb centre (progressX + radius) at centerY.
            Rect rect = new Rect((int) (this.progressX - (float) this.touchSlop), (int) (this.centerY - this.thumbRadius - (float) this.touchSlop), (int) (this.progressX + this.thumbRadius * 2.0F + (float) this.touchSlop), (int) (this.centerY + this.thumbRadius + (float) this.touchSlop));
            if (rect.contains((int) event.getX(), (int) event.getY())) {
                Logger.info("点击中了");
                switch (action) {
                    case 0:
                        Logger.info("按下");
                        // The finger becomes the thumb centre, so the stored left edge is x minus
                        // one radius.
                        this.progressX = (float) ((int) event.getX()) - this.thumbRadius;
                        this.postInvalidate();
                        break;
                    case 1:
                        Logger.info("抬起");
                        this.progressX = (float) ((int) event.getX()) - this.thumbRadius;
                        this.postInvalidate();
                        break;
                    case 2:
                        Logger.info("移动");
                        this.progressX = (float) ((int) event.getX()) - this.thumbRadius;
                        this.postInvalidate();
                }
            }
        }

        return true;
    }

    /**
     * Only text of length 1 to 4 is drawn, shifted left by a quarter of textSize per character,
     * with 4 characters at size 16; the baseline is half of textSize below centerY, so "42" draws
     * at thumbX - 10 with baseline centerY + 10. Each call overwrites the shared textSize field.
     */
    private void drawCenteredText(String text, float thumbX, float centerY, Canvas canvas) {
        if (text.length() == 1) {
            this.textSize = 20.0F;
            this.textPaint.setTextSize(this.textSize);
            canvas.drawText(text, thumbX - this.textSize / 4.0F, this.textSize / 2.0F + centerY, this.textPaint);
        }

        if (text.length() == 2) {
            this.textSize = 20.0F;
            this.textPaint.setTextSize(this.textSize);
            canvas.drawText(text, thumbX - this.textSize / 2.0F, this.textSize / 2.0F + centerY, this.textPaint);
        }

        if (text.length() == 3) {
            this.textSize = 20.0F;
            this.textPaint.setTextSize(this.textSize);
            canvas.drawText(text, thumbX - (float) 3 * this.textSize / 4.0F, this.textSize / 2.0F + centerY, this.textPaint);
        }

        if (text.length() == 4) {
            this.textSize = 16.0F;
            this.textPaint.setTextSize(this.textSize);
            canvas.drawText(text, thumbX - this.textSize, this.textSize / 2.0F + centerY, this.textPaint);
        }

    }

    /**
     * touchX moves to the marker position using trackWidth from the last draw (0 before the first)
     * and the current maxValue, so set maxValue first.
     */
    public void setDownPonit(int downPonit) {
        this.downPoint = downPonit;
        this.touchX = this.trackWidth * ((float) this.downPoint / (float) this.maxValue);
    }

    /**
     * The value of the track's right end; downPoint, totalCount and the shown values are on this scale.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * Where the bar's colour splits, on the maxValue scale.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * This is the inverse of the faded circle's placement: touchX 180 on a 360 track with maxValue
     * 100 gives 50.
     */
    public int getToDownPont() {
        return (int) ((float) this.maxValue * (this.touchX / this.trackWidth));
    }

    /**
     * Uses the same formula as the thumb's label, on the unclamped progressX.
     */
    public int getStar() {
        return (int) ((float) this.maxValue * (this.progressX / (this.trackWidth - this.thumbRadius)));
    }
}
