/*
 * Draws a horizontal slider: a rounded bar coloured in two parts split at thumbX, a label under
 * its left end, endCount under its right end, and a white thumb with a ring. Touches near the
 * thumb move thumbX to the finger. On release, thumbX is scaled to a count and passed to the
 * MoveListener, which must be set before the thumb is pressed or released. Geometry is recomputed
 * only while drawing, so touches use the last frame's layout.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.drasato.recite.R;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.util.Logger;

public class ProgressBar1View extends View {
    ProgressBar1View.MoveListener moveListener;
    int startCount;
    int endCount;
    float thumbRadius = 20.0F;
    float thumbX = thumbRadius;
    int barHalfHeight = 4;
    int downCount;
    int currentCount;
    float trackWidth;
    int measuredWidth = 400;
    float centerY = 100.0F;
    float startX;
    float textSize = 20.0F;
    Paint textPaint = null;
    Paint barPaint = new Paint();
    Paint leftPaint = new Paint();
    Context context;
    Paint rightPaint = new Paint();
    float textX;
    float endTextX;
    int padding = 1;
    Paint labelPaint = new Paint();
    private final int defaultDimension;
    String label;
    float thumbSize;
    float initialRadius;
    float dimenFifth;
    float dimenFirst;
    float dimenSeventh;
    float dimenSecond;
    boolean showText;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.drawProgress(canvas);
    }

    private void drawProgress(Canvas canvas) {
        // centerY leaves room for thumbSize, padding and 20 px under the bar for the text row;
        // with height 100, thumbSize 20 and padding 1 it is 59.
        this.centerY = (float) (this.getHeight()) - this.thumbSize - (float) this.padding - 20.0F;
        this.textX = (float) this.padding + this.thumbSize;
        this.endTextX = (float) this.getWidth() - (float) this.padding - this.thumbSize;
        this.startX = this.thumbRadius;
        // With width 400 and radius 20, trackWidth is 360 and the bar runs from x 20 to 360.
        this.trackWidth = (float) this.getWidth() - this.thumbRadius * 2.0F;
        this.measuredWidth = this.getWidth();
        this.barPaint.setStrokeWidth(5.0F);

        // The left segment spans startX to thumbX and the right one spans thumbX to trackWidth,
        // each 2 * barHalfHeight tall; an exception here is caught so the labels and thumb are
        // still drawn.
        try {
            RectF rectF = new RectF(this.startX, this.centerY - (float) this.barHalfHeight, this.thumbX, this.centerY + (float) this.barHalfHeight);
            this.barPaint.setColor(this.context.getResources().getColor(R.color.progress_bar1_bar_paint_3));
            canvas.drawRoundRect(rectF, 5.0F, 5.0F, this.barPaint);
            this.barPaint.setColor(this.context.getResources().getColor(R.color.progress_bar1_bar_paint_2));
            rectF = new RectF(this.thumbX, this.centerY - (float) this.barHalfHeight, this.trackWidth, this.centerY + (float) this.barHalfHeight);
            canvas.drawRoundRect(rectF, 5.0F, 5.0F, this.barPaint);
        } catch (Exception e) {
        }

        this.labelPaint.setTextSize(20.0F);
        this.labelPaint.setColor(this.getResources().getColor(ThemeResolver.resolveResId(ThemeColor.paintColor)));
        // Both texts sit 20 px below the bar's lower edge; endCount is drawn 40 px left of
        // endTextX.
        canvas.drawText("" + this.label, this.textX, this.centerY + (float) this.barHalfHeight + 20.0F, this.labelPaint);
        canvas.drawText("" + this.endCount, this.endTextX - 40.0F, this.centerY + (float) this.barHalfHeight + 20.0F, this.labelPaint);
        this.barPaint.setColor(this.context.getResources().getColor(R.color.progress_bar1_bar_paint));
        // The ring circle is 2 px larger than the white circle painted over it, which leaves a 2
        // px rim; both are centred one radius right of thumbX, so thumbX is the thumb's left edge.
        canvas.drawCircle(this.thumbX + this.thumbRadius, this.centerY, this.thumbRadius + 2.0F, this.barPaint);
        this.barPaint.setColor(Color.WHITE);
        canvas.drawCircle(this.thumbX + this.thumbRadius, this.centerY, this.thumbRadius, this.barPaint);
        float progressX;
        // This clamp runs after the thumb is drawn, so a negative thumbX is drawn once and only
        // corrected for the next frame and hit test.
        if (this.thumbX < 0.0F) {
            this.thumbX = 0.0F;
        }

        if (this.thumbX + this.thumbRadius >= (float) this.currentCount / (float) this.downCount * this.trackWidth + this.thumbRadius) {
            progressX = (float) this.currentCount / (float) this.downCount * this.trackWidth + this.thumbRadius;
        } else {
            progressX = this.thumbX + this.thumbRadius;
        }
    }

    // 获得自定义属性
    public ProgressBar1View(Context context, AttributeSet attrs) {
        // thumbSize (default 20) also becomes thumbRadius, replacing the field initialiser, but
        // thumbX was set from the old radius and starts at 20.
        super(context, attrs);
        this.defaultDimension = 20;
        this.label = "";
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
        this.leftPaint.setAntiAlias(true);
        this.leftPaint.setColor(Color.BLUE);
        this.rightPaint.setAntiAlias(true);
        this.rightPaint.setColor(Color.GREEN);
    }

    public void setStartCount(int startCount) {
        this.startCount = startCount;
    }

    public void setEndCount(int endCount) {
        this.endCount = endCount;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.info("点击");
        int action = event.getAction();
        // Hit area: the thumb's bounding square, widened by 20 px on the left and right, using
        // geometry from the last draw.
        Rect rect = new Rect((int) (this.thumbX - 20.0F), (int) (this.centerY - this.thumbRadius), (int) (this.thumbX + this.thumbRadius * 2.0F + 20.0F), (int) (this.centerY + this.thumbRadius));
        if (rect.contains((int) event.getX(), (int) event.getY())) {
            this.thumbX = event.getX();
            // Near the right end, thumbX is held at the end of the track.
            if (this.thumbX > this.endTextX - this.thumbSize * 2.0F) {
                this.thumbX = this.trackWidth - this.thumbRadius;
            }

            // Actions 0, 1 and 2 are down, up and move: down only notifies the listener, move only
            // repaints, and up computes the count without repainting; other actions are ignored.
            switch (action) {
                case 0:
                    this.moveListener.onPressed();
                    break;
                case 1:
                    // thumbX is scaled onto startCount..startCount+downCount over a span of
                    // trackWidth - thumbRadius; with trackWidth 360, radius 20, downCount 10,
                    // startCount 0 and thumbX 170, the count is 170 * 10 / 340 = 5.
                    this.currentCount = (int) ((this.thumbX * (float) this.downCount / (this.trackWidth - this.thumbRadius) + (float) this.startCount));
                    this.moveListener.onReleased(this.currentCount);
                    break;
                case 2:
                    this.postInvalidate();
            }
        }

        // Returns true even for touches off the thumb, so the view keeps receiving the rest of
        // each gesture.
        return true;
    }

    public ProgressBar1View.MoveListener getMoveInterface() {
        return this.moveListener;
    }

    public void setMoveInterface(ProgressBar1View.MoveListener moveInterface) {
        this.moveListener = moveInterface;
    }

    public static interface MoveListener {
        void onPressed();

        void onReleased(int count);
    }

}
