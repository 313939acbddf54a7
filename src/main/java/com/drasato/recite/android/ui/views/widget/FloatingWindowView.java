/*
 * Shows a content view as an application-level window through the WindowManager and removes it
 * again. show builds layout parameters from the fullScreen and showAtTop settings, arms one of two
 * cancel modes and adds the view. dismiss removes the view, drops it and calls the dismiss
 * listener. The shown flag links the two: it blocks a second show and tells dismiss whether a
 * window was added. Settings must be made before show, since the parameters and cancel mode are
 * read only there.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.drasato.recite.R;

public class FloatingWindowView {
    protected View contentView;
    protected Context context;
    private DismissListener dismissListener;
    private boolean showAtTop;
    /**
     * 0 dismisses on a click on the content view, 1 dismisses after duration; any other value
     * leaves dismissal to the caller.
     */
    private int cancelMode = 0;

    private final int defaultDuration = 1000;
    private int duration = defaultDuration;
    private boolean fullScreen = true;
    /**
     * True from the start of show until dismiss, or until addView throws.
     */
    private boolean shown = false;
    private WindowManager windowManager;

    /**
     * With a null context nothing is stored, and show and dismiss then return at once.
     */
    public FloatingWindowView(Context mContext) {
        if (mContext == null)
            return;

        this.context = mContext;
        windowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
    }

    public void show() {
        if (context == null)
            return;

        // A second call while shown does nothing, even if settings changed in between.
        if (shown)
            return;

        // Set before the try, so the catch can clear it again if building the parameters or adding
        // the view throws.
        shown = true;

        try {
            WindowManager.LayoutParams p = createLayoutParams();

            // With no content view neither cancel mode is armed.
            if (contentView != null) {
                if (cancelMode == 0) { // dismiss the dialog when user click the contentView.
                    contentView.setOnClickListener(createCancelClickListener());
                } else if (cancelMode == 1) {  // dismiss the dialog when time out
                    // The timer starts before the view is added, so the duration counts from this
                    // call.
                    scheduleDismiss();
                }
            }

            windowManager.addView(contentView, p);
        } catch (Exception e) {
            shown = false;
            e.printStackTrace();
        }
    }

    private void scheduleDismiss() {
        // new Handler() binds to the calling thread's looper, so show needs a thread with a
        // looper, such as the main thread.
        new Handler().postDelayed(new PopupDismissRunnable(this), duration);
    }

    public void setContentView(View view) {
        this.contentView = view;
    }

    /**
     * Can run more than once: a later call finds shown false and a null content view, so it
     * removes nothing but still calls the listener again.
     */
    public void dismiss() {
        // show() clears shown when addView fails, so a failed show removes nothing here.
        boolean added = shown;
        shown = false;
        if (context == null)
            return;

        if (contentView != null) {
            if (added)
                windowManager.removeView(contentView);
            // The content view is dropped, so a later show needs setContentView again.
            contentView = null;
        }

        if (this.dismissListener != null) {
            dismissListener.onDismiss();
        }

    }

    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams mWindowManagerParams = new WindowManager.LayoutParams();

        mWindowManagerParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;

        // Full screen uses the app's popup_animation style, while wrap-content size uses the
        // platform translucent animation.
        if (fullScreen) {
            mWindowManagerParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            mWindowManagerParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            mWindowManagerParams.windowAnimations = R.style.popup_animation;
        } else {
            mWindowManagerParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            mWindowManagerParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mWindowManagerParams.windowAnimations = android.R.style.Animation_Translucent;
        }

        // Keeps the screen on while the window shows and allows the lock screen while it is on.
        mWindowManagerParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON;

        mWindowManagerParams.format = PixelFormat.RGBA_8888;

        // At top, gravity is TOP with a y offset of 160 pixels; otherwise gravity and y keep their
        // defaults.
        if (isShowAtTop()) {
            mWindowManagerParams.gravity = Gravity.TOP;
            windowManager.getDefaultDisplay().getHeight();
            int topMargin = 160;
            mWindowManagerParams.y = topMargin;
        }
        return mWindowManagerParams;
    }


    /**
     * Subclasses can override this to change what a click on the content view does in cancel mode
     * 0.
     */
    protected View.OnClickListener createCancelClickListener() {
        View.OnClickListener panelListener = new PopupCancelClickListener(this);
        return panelListener;
    }

    public boolean isShowAtTop() {
        return showAtTop;
    }

    /**
     * set the dialog position
     *
     * @param showTop whether to show at top
     */
    public void setShowAtTop(boolean showTop) {
        this.showAtTop = showTop;
    }

    /**
     * set cancel mode
     *
     * @param cancelMode 0 dismisses on a click on the content view, 1 dismisses after the duration, any other value does neither.
     */
    public void setCancelMode(int cancelMode) {
        this.cancelMode = cancelMode;
    }

    public void setFullScreen(boolean isFullScreen) {
        this.fullScreen = isFullScreen;
    }


    /**
     * set cancel countdown
     *
     * @param durationTime delay before dismissing, in milliseconds
     */
    public void setDuration(int durationTime) {
        duration = durationTime;
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public interface DismissListener {
        void onDismiss();
    }
}
