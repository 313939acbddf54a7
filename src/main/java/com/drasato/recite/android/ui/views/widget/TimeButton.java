/*
 * A Button that registers itself as its own click listener and keeps any listener the caller sets
 * in clickListener. Each click runs that listener, then cancels any running java.util.Timer and
 * starts a new one. The new timer sends message 0 to handler at once and then every second, and
 * startTime is reset to millisInFuture.
 */
package com.drasato.recite.android.ui.views.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 可以显示倒计时的Button
 *
 */

public class TimeButton extends Button implements View.OnClickListener {
  
    /**
     * This is 60000 ms, copied into startTime on each click.
     */
    private long millisInFuture = 60000;  
  
    long startTime;  
  
    private Context context;  
  
    String textBefore = "";  
  
    String textAfter = "";  
  
    Map<String, Long> timeMap = new HashMap<String, Long>();  
      
    private Timer timer;  
  
    private TimerTask timerTask;  
  
    private OnClickListener clickListener;  
  
    @SuppressLint("HandlerLeak")
    Handler handler = new TimeButtonHandler(this);

  
     
    public TimeButton(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        this.context = context;  
        // This call goes through the overridden setOnClickListener, which passes this button on to
        // the framework.
        setOnClickListener(this);
    }  
  
       
    /**
     * Only a TimeButton is registered with the framework; any other listener is stored in
     * clickListener, which onClick calls before it starts the countdown.
     */
    @Override  
    public void setOnClickListener(OnClickListener l) {  
        // Any TimeButton passes the instanceof test, not only this one.
        if (l instanceof TimeButton) {  
            super.setOnClickListener(l);  
        } else {  
            this.clickListener = l;  
        }  
    }  

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        // The old timer is cancelled first so repeated clicks never leave two timers running, and
        // each click restarts from 60000.
        cancelTimer();
        startTime = millisInFuture;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's own thread and only sends message 0. It does not touch
                // the view itself.
                handler.sendEmptyMessage(0);
            }
        };
        // A delay of 0 gives the first tick immediately, then one tick every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }
  
      
    /**
     * Each reference is null-checked, so this is a no-op when nothing is scheduled. Timer.cancel
     * also ends the timer's thread.
     */
    final void cancelTimer() {  
        if (timerTask != null) {  
            timerTask.cancel();  
            timerTask = null;  
        }  
        if (timer != null) {  
            timer.cancel();  
        }  
        timer = null;  
    }  
  
}
