/*
 * Shows a tip message as a full-screen application window that closes itself after three seconds
 * or when tapped. showMessage builds the window params, restores the window manager and timer if
 * an earlier dismissal cleared them, swaps in a newly inflated view and starts TipWindowTimer.
 * Both the timer's onFinish and TipWindowClickListener call dismiss2. dismiss2 removes the view,
 * notifies the optional TipWindowListener and cancels the timer, nulling each one so that a later
 * showMessage rebuilds what it needs.
 */
package com.drasato.recite.game.component;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.TextView;

import com.drasato.recite.R;

public class TimedTipWindow {
    public interface TipWindowListener {
        void dismiss();
    }

    private Context context;
    private WindowManager windowManager;
    private View tipView;
    private CountDownTimer timer;
    private TipWindowListener listener;
    /**
     * The countdown runs 3000 ms and ticks every 1000 ms. Only its finish has an effect, because
     * TipWindowTimer ignores ticks.
     */
    private final long durationMs = 3000;
    private final long intervalMs = 1000;
    private OnClickListener clickListener = new TipWindowClickListener(this);

    public TimedTipWindow(Context mContext) {
        this.context = mContext;
        this.windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        this.timer = new TipWindowTimer(this, durationMs, intervalMs);
    }

    public TimedTipWindow(Context mContext, TipWindowListener listener) {
        this.context = mContext;
        this.listener = listener;
        this.windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        this.timer = new TipWindowTimer(this, durationMs, intervalMs);
    }

    public void showMessage(String message) {
        WindowManager.LayoutParams params = this.createLayoutParams();
        // dismiss2 nulls the window manager and the timer, so they are recreated here. This lets
        // one instance show messages again after closing.
        if (this.windowManager == null) {
            this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        }
        if (this.timer == null) {
            this.timer = new TipWindowTimer(this, durationMs, intervalMs);
        }
        // A tip view still on screen from an earlier call is removed before its replacement is
        // added.
        if (this.tipView != null) {
            this.windowManager.removeView(this.tipView);
        }
        this.tipView = this.createView();
        this.setMessage(this.tipView, message);
        this.windowManager.addView(this.tipView, params);
        this.timer.start();
    }

    public void dismiss2() {
        if (this.context == null) {
            return;
        }
        // Returning early for a finishing activity also skips the listener call and the timer
        // cancel. In that case the view stays on screen and the listener is not told.
        if(this.context instanceof Activity){
            if(((Activity)context).isFinishing()){
                //对于activity而言，如果已经finish则不进行关闭弹窗
                return;
            }
        }

        if (this.tipView != null) {
            this.windowManager.removeView(this.tipView);
            this.tipView = null;
            // Cleared together with the view. showMessage fetches a new window manager when it
            // runs again.
            this.windowManager = null;
        }

        if (this.listener != null) {
            this.listener.dismiss();
            // Nulled after the call, and only the constructor sets it, so the listener hears about
            // a dismissal at most once in this object's life.
            this.listener = null;
        }

        if (this.timer != null) {
            // On the timer path this runs from inside onFinish, where the countdown has already
            // ended.
            this.timer.cancel();
            this.timer = null;
        }
    }

    /**
     * 设置提示词
     * @param view view
     * @param tip 内容
     */
    private void setMessage(View view, String tip) {
        TextView tv = (TextView) view.findViewById(R.id.anchoredPopupMessage);
        // If the inflated layout has no view with that id, the text is not set and no error is
        // raised.
        if (tv != null) {
            tv.setText(tip);
        }
    }

    /**
     * 获取显示在window窗口的view的LayoutParams
     * @return WindowManager.LayoutParams
     */
    private WindowManager.LayoutParams createLayoutParams(){
        WindowManager.LayoutParams mWindowManagerParams = new WindowManager.LayoutParams();

        // 设置window type
        mWindowManagerParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;

        mWindowManagerParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mWindowManagerParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        // 显示期间保持屏幕常亮
        mWindowManagerParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON;

        mWindowManagerParams.format = 0x0001;

        mWindowManagerParams.windowAnimations = android.R.style.Animation_Translucent;

        return mWindowManagerParams;
    }

    /**
     * 创建view
     * @return view
     */
    private View createView(){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.game_timed_tip, null);
        // A tap anywhere on the tip view calls dismiss2 through TipWindowClickListener.
        view.setOnClickListener(this.clickListener);
        return view;
    }
}
