/*
 * Draws a circular progress indicator. It paints a disc and an outer border in a colour resolved
 * from the theme on each draw, then a background ring. Progress is drawn clockwise from the top,
 * as a ring arc or a filled pie slice depending on the style attribute. When showArrow and
 * arrowEnabled are both true, it also draws a pointer above the ring that leads to a small circle
 * showing the percentage. Progress and max are ints; setProgress clamps to max and posts an
 * invalidate.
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
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.drasato.recite.R;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.dbsync.UiHelper;

/**
 * 圆环进度条
 */
public class RoundProgressBar extends View {
    Context context;
    private Paint paint;
    private int backgroundColor;
    private int progressColor;
    private int textColor;
    private float textSize;
    private float ringWidth;

    private int maxProgress;
    private int progress;
    private boolean showText;
    private int fillStyle;

    //箭头
    public boolean showArrow = false;
    public float arrowRadius;
    /**
     * This is the length in pixels of the pointer's vertical stem.
     */
    public int arrowLength = 18;
    boolean arrowEnabled = true;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        backgroundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_backgroundColor, 0xFFFF0000);
        progressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_progressColor, 0xFF00FF00);
        textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_textColor, 0xFF00FF00);
        // The value is read with getColor, so it comes back as an int; 18 is used when the
        // attribute is unset.
        arrowLength = mTypedArray.getColor(R.styleable.RoundProgressBar_arrowLength, 18);
        textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_textSize, 15);
        ringWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_ringWidth, 5);
        maxProgress = mTypedArray.getInteger(R.styleable.RoundProgressBar_max, 100);
        showText = mTypedArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
        fillStyle = mTypedArray.getInt(R.styleable.RoundProgressBar_style, 0);
        arrowRadius = mTypedArray.getDimension(R.styleable.RoundProgressBar_arrowRadius, 15);
        arrowEnabled = mTypedArray.getBoolean(R.styleable.RoundProgressBar_arrowEnabled, true);
        mTypedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // The centre comes from the width only, less the 12 px border stroke. It is used as x, and
        // getHeight() - centre puts the circle's centre that far up from the bottom. For example,
        // a width of 212 with ringWidth 5 gives centre 100, radius (int) 97.5 - 12 = 85, and
        // mradius 88.
        int centre = (getWidth() - 12) / 2;
        int radius = (int) (centre - ringWidth / 2) - 12; // 圆环的半径
        int mradius = centre - 12;
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setAntiAlias(true); // 消除锯齿
        paint.setFilterBitmap(true);
        paint.setDither(true);

        // 描外圆
        Paint bpaint = new Paint();
        bpaint.setColor(context.getResources().getColor(
                ThemeResolver.resolveResId(ThemeColor.yuanhuan_wai)));
        bpaint.setAntiAlias(true);
        bpaint.setStyle(Paint.Style.STROKE);
        bpaint.setStrokeWidth(12);
        bpaint.setFilterBitmap(true);
        bpaint.setDither(true);

        // 圆圈背景
        Paint wpaint = new Paint();
        wpaint.setColor(context.getResources().getColor(
                ThemeResolver.resolveResId(ThemeColor.yuanhuan_wai)));
        wpaint.setAntiAlias(true);
        wpaint.setStyle(Paint.Style.FILL);
        // 画出背景
        canvas.drawCircle(centre, getHeight() - centre, radius, wpaint);
        // 画出外圆边
        canvas.drawCircle(centre, getHeight() - centre, mradius, bpaint);

        // 画出内圆
        canvas.drawCircle(centre, getHeight() - centre, radius, paint);

        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体
        // The label percent truncates, so 1 out of 150 gives 0. With maxProgress 0, the float math
        // gives NaN (cast to 0) or Infinity (cast to Integer.MAX_VALUE).
        int percent = (int) (((float) progress / (float) maxProgress) * 100);
        paint.measureText(percent + "%");

        paint.setStrokeWidth(ringWidth);
        paint.setAntiAlias(true);
        paint.setColor(progressColor);
        // 用于定义的圆弧的形状和大小的界限
        RectF oval = new RectF(centre - radius, getHeight() - centre - radius, centre
                + radius, getHeight() - centre + radius);

        switch (fillStyle) {
            case 0: // 圆环
                try {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setAntiAlias(true);
                    // 270 is 12 o'clock. The sweep uses int math, so 37 of 100 gives 133 degrees.
                    // With maxProgress 0 the division throws, the empty catch swallows it, and no
                    // arc is drawn.
                    canvas.drawArc(oval, 270, 360 * progress / maxProgress, false,
                            paint); // 根据进度画圆弧
                } catch (java.lang.Exception ex) {
                }

                break;
            case 1: // 实心圆
                try {
                    paint.setAntiAlias(true); // 设置画笔为抗锯齿
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);

                    // The filled style draws a pie slice through the centre and skips drawing at
                    // progress 0.
                    if (progress != 0)
                        canvas.drawArc(oval, 270, 360 * progress / maxProgress, true,
                                paint); // 根据进度画圆弧
                    // If an exception is thrown before this break, control falls through to the
                    // default case, which also breaks.
                    break;
                } catch (java.lang.Exception ex) {
                }

            default:
                break;
        }

        // 画箭头
        if (showArrow) {
            Paint arrowPaint = new Paint();
            arrowPaint.setAntiAlias(true); // 设置画笔为抗锯齿

            arrowPaint.setColor(progressColor);
            arrowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            // With arrowEnabled false, onDraw ends here and no part of the pointer is drawn.
            if (!arrowEnabled)
                return;
            int arrowMargin = 2;
            // The triangle's tip lies 2 px inside the top outer edge of the ring, and its 14 px
            // base sits 7 px above the tip.
            int arrowTop = (int) (getHeight() - centre - radius - ringWidth / 2 + arrowMargin);
            int arrowW = 7;
            int arrowX = centre;

            Path mPath = new Path();
            mPath.moveTo(arrowX - arrowW, arrowTop - arrowW);
            mPath.lineTo(arrowX + arrowW, arrowTop - arrowW);
            mPath.lineTo(arrowX, arrowTop);
            mPath.close();
            canvas.drawPath(mPath, arrowPaint);

            int arrowHeight = arrowLength;
            // The stem rises arrowLength px from the triangle base, then a 30 px line runs right.
            // The circle is centred arrowRadius beyond the end of that line, so its left edge
            // meets it.
            canvas.drawLine(arrowX, arrowTop - arrowW, arrowX, arrowTop - arrowW - arrowHeight, arrowPaint);
            int arrowW2 = 30;
            canvas.drawLine(arrowX, arrowTop - arrowW - arrowHeight, arrowX + arrowW2, arrowTop - arrowW - arrowHeight, arrowPaint);

            //画圆
            canvas.drawCircle(arrowX + arrowW2 + arrowRadius, arrowTop - arrowW - arrowHeight, arrowRadius, arrowPaint);

            /** 圆里边写百分比 **/
            Paint myPaint = new Paint();
            myPaint.setTextSize(textSize);
            myPaint.setColor(Color.WHITE);
            myPaint.setAntiAlias(true);
            // The label shows 0 only at zero progress, shows at least 1 when nonzero progress
            // truncates to 0, and is capped at 100.
            int temprecitecount = percent;
            if (progress == 0)
                temprecitecount = 0;
            if (progress != 0 && percent == 0) {
                temprecitecount = 1;
            }
            if (temprecitecount >= 100) {
                temprecitecount = 100;
            }
            // Values below 9 are shifted left by 3/4 of the text size and all others by 5/4, so 9
            // takes the wider offset. The y offset of textSize / 4 lowers the baseline toward the
            // circle's centre.
            if (temprecitecount < 9)
                canvas.drawText(temprecitecount + "%",
                        arrowX + arrowW2 + arrowRadius - textSize * 3 / 4,
                        arrowTop - arrowW - arrowHeight + textSize / 4,
                        myPaint);
            else
                canvas.drawText(temprecitecount + "%",
                        arrowX + arrowW2 + arrowRadius - textSize * 5 / 4,
                        arrowTop - arrowW - arrowHeight + textSize / 4,
                        myPaint);
        }

    }

    public synchronized int getMax() {
        return maxProgress;
    }

    /**
     * 设置进度的最大值
     */
    public synchronized void setMax(int max) throws Exception {
        if (max < 0) {
            // Before throwing, this shows a Chinese message through UiHelper.showToast telling the
            // user there is a problem with their study plan.
            UiHelper.showToast("您的学习计划有问题！请尽快到“更多”-“修改学习计划”里修改！");
            throw new IllegalArgumentException("max not less than 0");
        }
        maxProgress = 0;
        // The new max is stored without a redraw.
        this.maxProgress = max;
    }

    /**
     * 获取进度.需要同步
     */
    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
     */
    public synchronized void setProgress(int progress) {
        // Values above max are clamped, so every call stores the value and redraws. Negative
        // values pass through unchanged.
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        if (progress <= maxProgress) {
            this.progress = 0;
            this.progress = progress;
            postInvalidate();
        }

    }

}
