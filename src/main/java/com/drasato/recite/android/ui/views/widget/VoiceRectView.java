/*
 * Draws an animated three-bar voice level meter. A caller feeds a level through setWave1; each
 * onDraw draws the bars left to right, lets each bar hand a raised level to the next at a set
 * point in its decay cycle, and schedules the next frame, so a pulse ripples across and fades.
 * Sizes come from onSizeChanged, and the finish listener is called whenever all three bars are
 * idle.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.drasato.recite.R;

/**
 * 自绘制音频矩形展示控件
 */
public class VoiceRectView extends View {

    private Paint paint;
    private OnWaveFinishListener waveFinishListener;
    private WaveBar wave1;
    private WaveBar wave2;
    private WaveBar wave3;
    private int viewHeight;
    private int waveWidth;
    private int startColor;
    private int endColor;
    private int refreshDelay;
    /**
     * Only divides the width into columns; the view always has exactly three bars.
     */
    private int waveCount;
    private int waveOffset;

    public VoiceRectView(Context context) {
        this(context, null);
    }

    public VoiceRectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceRectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        wave1 = new WaveBar(0);
        wave2 = new WaveBar(1);
        wave3 = new WaveBar(2);
    }


    public void initAttributes(Context context, AttributeSet attributeSet) {
        Log.e("TAG", "--------------------");
        TypedArray array = context.obtainStyledAttributes(attributeSet, com.drasato.recite.R.styleable.VoiceRect);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(array.getColor(com.drasato.recite.R.styleable.VoiceRect_voice_start_color, ContextCompat.getColor(context, R.color.white)));
        startColor =  array.getColor(com.drasato.recite.R.styleable.VoiceRect_voice_start_color, ContextCompat.getColor(context, R.color.white));
        endColor = array.getColor(com.drasato.recite.R.styleable.VoiceRect_voice_end_color, ContextCompat.getColor(context, R.color.white));
        waveCount = array.getInt(com.drasato.recite.R.styleable.VoiceRect_voice_wave_count, 3);
        refreshDelay = array.getInt(com.drasato.recite.R.styleable.VoiceRect_voice_refresh_delay, 300);
        waveOffset = array.getInt(com.drasato.recite.R.styleable.VoiceRect_voice_wave_offset, 5);
        array.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int mWidth = getWidth();
        int mHeight = getHeight();
        viewHeight = mHeight;

        // For example a 305 px wide view with offset 5 and count 3 gives columns 100 px wide.
        waveWidth = (mWidth - waveOffset) / waveCount;
        // The gradient spans the first column's diagonal in view coordinates; with CLAMP, points
        // beyond its end take the end color.
        LinearGradient mLinearGradient = new LinearGradient(0, 0, waveWidth, viewHeight, startColor,
                endColor, Shader.TileMode.CLAMP);

        paint.setShader(mLinearGradient);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        wave1.drawWave(canvas);
        // A level shown by bar 1 in one frame reaches bar 2 in the next frame and bar 3 in the
        // frame after that.
        wave1.passPercentTo(wave2);
        wave2.drawWave(canvas);
        wave2.passPercentTo(wave3);
        wave3.drawWave(canvas);
        // Redraws keep coming every refreshDelay ms, idle or not; this loop is what advances every
        // bar.
        postInvalidateDelayed(refreshDelay);
        // Idle bars hold -1, so this fires on every frame while all three stay idle, not just
        // once.
        if (waveFinishListener != null && wave1.getPercent() == -1 &&
                wave2.getPercent() == -1 && wave3.getPercent() == -1) {
            waveFinishListener.onWaveFinished();
        }
    }


    /**
     * Sets bar 1's level as a percent of view height and restarts its decay cycle; a value at or
     * below 0 draws as the 20 px minimum.
     */
    public void setWave1(int percent) {
        wave1.setPercent(percent);
    }


    /**
     * One column of the meter: percent is its level as a share of view height, -1 meaning idle,
     * and step counts frames through a three-phase decay cycle.
     */
    private class WaveBar {
        private int percent;
        private int step;
        private int index;
        private int height;

        public WaveBar(int index) {
            this.index = index;
            percent = -1;
            step = 0;
        }

        public void drawWave(Canvas canvas) {
            if (percent > 0) {
                height = viewHeight * percent / 100;
            } else {
                height = 0;
            }
            // The 20 px floor keeps idle bars visible as short pills.
            if (height <= 20) {
                height = 20;
            }
            // Columns start waveOffset in from their left edge and bars are centred vertically: a
            // 200 px view at 30 percent gives a 60 px bar spanning y 70 to 130.
            RectF oval3 = new RectF(waveWidth * index + waveOffset, (viewHeight - height) / 2, waveWidth * (index + 1), viewHeight / 2 + height / 2);// 设置个新的长方形
            canvas.drawRoundRect(oval3, 10, 10, paint);
            advanceAnimation();
        }

        private void advanceAnimation() {
            // Each three-frame cycle goes -40, +10, -10, a net drop of 40, so 100 decays 60, 70,
            // 60, 20, 30, 20, then -20 resets to idle.
            if (step % 3 == 0) {
                percent = percent - 40;
            } else if (step % 3 == 1) {
                percent = percent + 10;
            } else {
                percent = percent - 10;
            }
            step++;
            if (percent <= 0) {
                percent = -1;
                step = 0;
            }
        }

        public void passPercentTo(WaveBar nextWave) {
            // At step 2 the bar has applied -40 and +10, so adding 40 gives its starting level
            // plus 10: a bar fed 50 hands on 60, and the next bar only ever takes a higher level.
            if (step == 2) {
                int currPercent = percent + 40;
                Log.e("ShengTongManger", " onRecordEnd ++++++++++ wave = " + nextWave.getIndex() + " ---> currPercent = " + currPercent);
                Log.e("ShengTongManger", " onRecordEnd ++++++++++ wave = " + nextWave.getIndex() + " ---> getPercent = " + nextWave.getPercent());
                if (nextWave.getPercent() < currPercent) {
                    Log.e("ShengTongManger", " onRecordEnd ++++++++++ wave = " + nextWave.getIndex() + " ---> inner --- ");
                    nextWave.setPercent(currPercent);
                }
            }
        }

        public int getIndex() {
            return index;
        }

        public int getPercent() {
            return percent;
        }

        /**
         * Resetting step makes any new level start a fresh cycle with the -40 phase.
         */
        public void setPercent(int percent) {
            this.percent = percent;
            this.step = 0;
        }
    }


    public OnWaveFinishListener getmOnWaveFinishListener() {
        return waveFinishListener;
    }

    public void setmOnWaveFinishListener(OnWaveFinishListener mOnWaveFinishListener) {
        this.waveFinishListener = mOnWaveFinishListener;
    }

    public interface OnWaveFinishListener {
        void onWaveFinished();
    }

}
