/*
 * Adds a view supplied by the caller to the window manager as a full-screen application window
 * that keeps the screen on, and removes the view when it is tapped. setView must be called before
 * show. show installs FloatingWindowClickListener on the view, and that listener calls hide. hide
 * removes the view and clears both the view and the window manager, so each instance covers a
 * single show and hide. isShown reports the flag that those two calls set.
 */
package com.drasato.recite.game.component;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;

/**
 * 浮窗布局
 */
public class FloatingWindow {
  private WindowManager windowManager;
  private View floatingView;
  private boolean shown = false;
  private OnClickListener clickListener = new FloatingWindowClickListener(this);

  private Context context;

  public FloatingWindow(Context mContext) {
    this.context = mContext;
    this.windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
  }

  public void show() {
    this.shown = true;
    WindowManager.LayoutParams mLayoutParam = createLayoutParams();
    if (floatingView != null) {
      floatingView.setOnClickListener(this.clickListener);
    }

    this.windowManager.addView(this.floatingView, mLayoutParam);
  }

  public void setView(View view) {
    this.floatingView = view;
  }

  /**
   * Package-private so the click listener can call it. The shown flag drops even when no view was
   * attached.
   */
  final void hide() {
    this.shown = false;
    if (this.floatingView != null) {
      this.windowManager.removeView(this.floatingView);
      this.floatingView = null;
      this.windowManager = null;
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

    // MATCH_PARENT in both directions lays the window out over the whole screen.
    mWindowManagerParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    mWindowManagerParams.height = WindowManager.LayoutParams.MATCH_PARENT;

    // 显示期间保持屏幕常亮
    mWindowManagerParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON;

    mWindowManagerParams.format = 0x0001;

    mWindowManagerParams.windowAnimations = android.R.style.Animation_Translucent;

    return mWindowManagerParams;
  }


  public boolean isShown() {
    return shown;
  }
}
