/*
 * Window-level popup that adds contentView straight to the WindowManager and removes it on
 * dismiss. Callers set the content view, mode, size and duration before show(). show() either
 * makes a tap on the view dismiss it or schedules a timed dismiss, then adds the view with
 * TYPE_APPLICATION parameters. showing blocks repeat shows, attached guards removal, and dismiss()
 * cancels any pending timer and notifies the listener.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 通用悬浮窗，点击关闭或定时关闭
 */
public class OverlayPopup {


    /**
     * 仅在指定时间展示不做任何操作
     */
    public static final int MODE_SHOW_FOR_DURATION = 1;

    /**
     * 点击退出
     */
    public static final int MODE_DISMISS_ON_TOUCH = 0;
    /**
     * 默认时间
     */
    private final int defaultDuration = 1000;
    protected Context context;
    protected View contentView;
    /**
     * Delay in milliseconds used by MODE_SHOW_FOR_DURATION; defaults to 1000.
     */
    private int duration = defaultDuration;
    private int mode = MODE_DISMISS_ON_TOUCH;
    private boolean fullScreen = true;
    /**
     * Set at the start of show() and cleared by dismiss(); while true, further show() calls return
     * at once.
     */
    private boolean showing = false;
    /**
     * True only while contentView has been added to the window.
     */
    private boolean attached = false;
    private Handler dismissHandler;
    private Runnable dismissRunnable;
    private WindowManager windowManager;
    private OnDismissListener dismissListener;

    public OverlayPopup(Context context) {
        this.context = context;
        // With a null context no WindowManager is fetched, and show() and dismiss() skip all
        // window work.
        if (context != null) {
            windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
        }
    }

    public void show() {
        if (context == null || showing) return;
        showing = true;
        try {
            WindowManager.LayoutParams mParams = createLayoutParams();
            if (contentView != null) {
                // Any mode value other than the two constants sets neither a click listener nor a
                // timer.
                if (mode == MODE_DISMISS_ON_TOUCH) {
                    contentView.setOnClickListener(createClickListener());
                } else if (mode == MODE_SHOW_FOR_DURATION) {
                    scheduleDismiss();
                }
            }
            windowManager.addView(contentView, mParams);
            attached = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scheduleDismiss() {
        // new Handler() binds to the calling thread's Looper, so show() must run on a thread that
        // has one; the runnable calls dismiss() after duration milliseconds.
        dismissHandler = new Handler();
        dismissRunnable = new Runnable() {

            @Override
            public void run() {
                dismiss();
            }
        };
        dismissHandler.postDelayed(dismissRunnable, duration);
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public void dismiss() {
        showing = false;
        if (dismissHandler != null) {
            // Cancelling the pending runnable stops a timed dismiss from firing after a tap or
            // manual dismiss.
            dismissHandler.removeCallbacks(dismissRunnable);
            dismissHandler = null;
        }
        if (context == null) {
            return;
        }
        if (contentView != null && attached) {
            windowManager.removeView(contentView);
            attached = false;
            // contentView is cleared after removal, so setContentView must be called again before
            // the next show().
            contentView = null;
        }
        // The listener fires on every dismiss() with a non-null context, even if the view was
        // never attached or was already removed.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public WindowManager.LayoutParams createLayoutParams() {
        LayoutParams param = new LayoutParams();
        param.type = LayoutParams.TYPE_APPLICATION;
        // Full-screen covers the window with the translucent animation; otherwise the popup wraps
        // its content and uses the toast animation.
        if (fullScreen) {
            param.width = LayoutParams.MATCH_PARENT;
            param.height = LayoutParams.MATCH_PARENT;
            param.windowAnimations = android.R.style.Animation_Translucent;
        } else {
            param.width = LayoutParams.WRAP_CONTENT;
            param.height = LayoutParams.WRAP_CONTENT;
            param.windowAnimations = android.R.style.Animation_Toast;
        }
        // Keeps the screen on while the popup is in the window.
        param.flags = LayoutParams.FLAG_KEEP_SCREEN_ON
                | LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON;
        param.format = PixelFormat.RGBA_8888;
        return param;
    }

    protected View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        };
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
