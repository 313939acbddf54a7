/*
 * Draws a clock's minute and second hands, each rotated about the center of a square whose side is
 * the measured width. A TickThread started in init wakes every 100 ms and, while not paused, sends
 * a what=1 message to tickHandler; the hands themselves move only in drawHands, one step per draw.
 * The view starts paused: pause() starts the ticking, resume() halts it, and stop() or detaching
 * ends the thread for good.
 */
package com.drasato.recite.game.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.util.AppLogger;

import java.lang.ref.WeakReference;

@SuppressLint({"ResourceAsColor", "DrawAllocation"})
@NBSInstrumented
public class GameClockView extends View {

    /**
     * 分、秒
     */
    private int minutes, seconds;
    private Paint paint;
    private Bitmap minuteHand, secondHand;
    private int minuteWidth, minuteHeight, secondWidth, secondHeight;
    private Handler tickHandler;

    /**
     * 是否结束标记
     */
    private volatile boolean finished = false;
    /**
     * 是否暂停标记
     */
    private volatile boolean paused = true;

    public GameClockView(Context context) {
        super(context);
        init();
    }

    public GameClockView(Context context, AttributeSet st) {
        super(context, st);
        init();
    }

    // Both bitmaps are decoded once and their sizes cached for drawHands. The thread starts at
    // once and runs until finished is set; finished and paused are volatile because this thread
    // reads what the UI thread writes.
    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        minuteHand = NBSBitmapFactoryInstrumentation.decodeResource(getResources(),
                R.drawable.game_minute_hand);
        secondHand = NBSBitmapFactoryInstrumentation.decodeResource(getResources(),
                R.drawable.game_second_hand);
        minuteWidth = minuteHand.getWidth();
        minuteHeight = minuteHand.getHeight();
        secondWidth = secondHand.getWidth();
        secondHeight = secondHand.getHeight();

        tickHandler = new ClockMessageHandler(this, this);

        /**
         * 定时器
         */
        TickThread timer = new TickThread();
        timer.start();
    }

    // A weak reference lets a queued message outlive the view without keeping it alive; a
    // collected view or any what other than 1 is ignored.
    static class TickHandler extends Handler {
        WeakReference<GameClockView> clockRef;

        TickHandler(GameClockView clockView) {
            this.clockRef = new WeakReference<>(clockView);
        }

        @Override
        public void handleMessage(Message message) {
            GameClockView clockView = clockRef.get();
            if (null != clockView && message.what == 1) {
                AppLogger.logDebug("handleMessage-----------------");
                clockView.invalidate();// 刷新屏幕
            }

            super.handleMessage(message);
        }
    }

    class TickThread extends Thread {
        @Override
        public void run() {
            super.run();
            // An interrupt is only printed and the loop goes on; while paused it still wakes every
            // 100 ms but sends nothing.
            while (!finished) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (!paused) {
                    Message message = new Message();
                    message.what = 1;
                    tickHandler.sendMessage(message);
                    AppLogger.logDebug("发送通知的thread");
                }
            }
        }
    }

    /**
     * 绘制定时器
     */
    @Override
    public void onDraw(Canvas canvas) {
        AppLogger.logDebug("onDraw---------------");
        drawHands(canvas, paint);
    }

    public void drawHands(Canvas canvas, Paint paint) {
        int width = getMeasuredWidth();
        int height = width;

        // Seconds step by 5, so 12 draws finish a lap, which resets them to 0 and adds 3 to
        // minutes; minutes wrap after 20 laps. Any redraw advances the hands, not just timer
        // ticks.
        seconds += 5;
        if (seconds == 60) {
            seconds = 0;
            minutes += 3;
            if (minutes == 60) {
                minutes = 0;
            }
        }

        // E.g. seconds 15 gives 15 / 60 * 360 = 90 degrees.
        float minuteAngle = minutes / 60F * 360;
        float secondAngle = seconds / 60F * 360;
        canvas.save();
        canvas.rotate(minuteAngle, width / 2, height / 2);// 以圆心为旋转中心
        // The hand is centered horizontally with its bottom edge at the center, so it turns on its
        // base; width 200 and a 10 x 80 hand draw at (95, 20).
        canvas.drawBitmap(minuteHand, width / 2 - minuteWidth / 2, height / 2
                - minuteHeight, paint);
        canvas.restore();

        canvas.save();
        canvas.rotate(secondAngle, width / 2, height / 2);
        canvas.drawBitmap(secondHand, width / 2 - secondWidth / 2, height / 2
                - secondHeight, paint);
        canvas.restore();
    }

    /**
     * 暂停计时
     */
    public void resume() {
        paused = true;
    }

    /**
     * 停止计时
     */
    public void stop() {
        paused = true;
        finished = true;
    }

    /**
     * 开始计时
     */
    public void pause() {
        paused = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        finished = true;
        tickHandler.removeMessages(1);
    }

}
