/*
 * Adds a full-screen message view to the window and removes it either when tapped or when a
 * countdown of duration milliseconds ends. show inflates a fresh view each time, gets the window
 * manager again if dismiss has cleared it, and starts the timer. The timer's onFinish and the
 * click listener both go through dismiss. dismiss removes the view, fires the callback at most
 * once, then cancels and drops the timer, so the next show builds a new one.
 */
package com.drasato.recite.game.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.drasato.recite.R;
import com.drasato.recite.game.util.GameLog;

/**
 * 显示在全屏上、到时自动消失的toast
 */
public class TimedToast {

    /**
     * 默认toast显示时长
     */
    private final long duration = 3000;

    /**
     * Tick interval for the countdown; onTick does nothing, so only the total duration matters.
     */
    private final long interval = 1000;
    private Context context;
    private WindowManager windowManager;
    private View view;

    private DismissCallback callback;

    public TimedToast(Context context, DismissCallback callback) {
        this.context = context;
        this.callback = callback;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public TimedToast(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * 开启toast
     * @param msg 消息内容
     */
    public void show(String msg) {
        LayoutParams params = createLayoutParams();
        view = createView();
        setMessage(view, msg);
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        if (timer == null) {
            timer = createTimer();
        }
        windowManager.addView(view, params);
        timer.start();
    }

    /**
     * 关闭toast
     */
    public void dismiss() {
        // With no context or a finishing Activity, returns before touching the view, callback or
        // timer.
        if(context==null){
            return;
        }
        if(context instanceof Activity && ((Activity)context).isFinishing()){
            return;
        }
        if (view != null) {
            windowManager.removeView(view);
            view = null;
            windowManager = null;
        }
        // Cleared after firing, so later dismiss calls on this instance never notify again.
        if (callback != null) {
            callback.onDismiss();
            callback = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 设置显示消息
     * @param view
     * @param msg
     */
    private void setMessage(View view, String msg) {
        TextView textView = (TextView) view.findViewById(R.id.txtview_toast);
        if (textView != null) {
            textView.setText(msg);
        }
    }

    private LayoutParams createLayoutParams() {
        LayoutParams params = new LayoutParams();
        params.type = LayoutParams.TYPE_APPLICATION;
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
        params.flags = LayoutParams.FLAG_KEEP_SCREEN_ON | LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON;
        params.format = PixelFormat.RGBA_8888;
        params.windowAnimations = android.R.style.Animation_Translucent;
        return params;
    }

    private View createView(){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the window params from createLayoutParams decide its size
        // rather than the layout root's own params.
        View view = inflater.inflate(R.layout.game_toast_layout, null);
        view.setOnClickListener(clickListener);
        return view;
    }

    /**
     * 点击任意地方消失
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            VdsAgent.onClick(this, v);
            GameLog.log("-----------------点击了啊---------------------");
            dismiss();
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    public interface DismissCallback{
        public void onDismiss();
    }

    /**
     * Field initializers run before the constructor body, so a timer already exists when the first
     * show runs; show only builds one after dismiss has set it to null.
     */
    private CountDownTimer timer = createTimer();

    private CountDownTimer createTimer() {
        return new CountDownTimer(duration, interval) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };
    }
}
