/*
 * Puts a caller-supplied view on screen as a full-window application layer through the
 * WindowManager, and takes it off again when it is tapped. setView must come before show, because
 * show attaches the click listener to that view and adds it with match-parent layout params. hide
 * removes the view and clears both the view and the window manager reference, while the shown flag
 * reports the state in between.
 */
package com.drasato.recite.game.component;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.drasato.recite.game.core.SoundPlayer;

/**
 * 全屏遮罩层
 */
public class FullScreenOverlay {
    private Context context;
    private boolean shown = false;
    private WindowManager windowManager;
    private View view;

    public FullScreenOverlay(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * The view fills the whole window, so a tap anywhere plays the press sound and removes it.
     * Besides this click, only the owning screen's destroy hides it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            VdsAgent.onClick(this, v);
            // 点击任意地方就消失
            SoundPlayer.getInstance().playPress();
            hide();
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    public void show() {
        shown = true;
        LayoutParams params = createLayoutParams();
        if (view != null) {
            view.setOnClickListener(clickListener);
        }
        windowManager.addView(view, params);
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * Removes the view only if one is set, so a second hide after the first finds view null and
     * only resets the flag.
     */
    public void hide() {
        shown = false;
        if (view != null) {
            windowManager.removeView(view);
            view = null;
            windowManager = null;
        }
    }

    private LayoutParams createLayoutParams() {
        LayoutParams params = new LayoutParams();
        params.type = LayoutParams.TYPE_APPLICATION;
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
        // Keeps the screen awake while the overlay is up but still lets the device lock. With
        // MATCH_PARENT in both directions the view covers the window, which is what lets a tap
        // anywhere reach the click listener.
        params.flags = LayoutParams.FLAG_KEEP_SCREEN_ON | LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON;
        params.format = PixelFormat.RGBA_8888;
        params.windowAnimations = android.R.style.Animation_Translucent;
        return params;
    }

    public boolean isShowing() {
        return shown;
    }

}
