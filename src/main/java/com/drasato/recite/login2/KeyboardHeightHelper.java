/*
 * Resizes an activity's content view to the visible window area so it stays above the soft
 * keyboard. attach() takes the first child of the content frame, registers a
 * KeyboardLayoutListener on its view tree and keeps its layout params. Each global layout then
 * calls onLayoutChanged, which compares the visible height with the last one seen. getInstance
 * hands out one shared helper, and detach clears that instance and the activity reference.
 */
package com.drasato.recite.login2;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import com.drasato.recite.dbsync.DensityUtils;

/**
 * Adding this to an activity resizes it appropriately when
 * the keyboard is shown or hidden.
 *
 * 显示/隐藏软键盘的监听器
 *
 */
public class KeyboardHeightHelper {
    /**
     * Set only on KitKat and later, and added to the visible height while the keyboard shrinks the
     * window.
     */
    private int statusBarHeight = 0;
    private int lastUsableHeight;
    private FrameLayout.LayoutParams contentParams;
    private Activity activity;
    private static KeyboardHeightHelper instance;
    private View contentView;

    public KeyboardHeightHelper(Activity activity) {
        this.activity = activity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = DensityUtils.getStatusBarHeight(activity);
        }
    }

    public static KeyboardHeightHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new KeyboardHeightHelper(activity);
        }

        return instance;
    }

    public void attach() {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardLayoutListener(this)
        );

        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    final void onLayoutChanged() {
        int usableHeightNow = getUsableHeight();
        // Runs only when the visible height changes, so repeated layout passes do not keep calling
        // requestLayout. Example: a root of 1920, a visible height of 1100 and a status bar of 60
        // give a content height of 1160.
        if (usableHeightNow != lastUsableHeight) {
            int usableHeightSansKeyboard = contentView.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            if (usableHeightNow < usableHeightSansKeyboard) {
                contentParams.height = usableHeightNow + statusBarHeight;
            } else {
                contentParams.height = usableHeightSansKeyboard;
            }
            contentView.requestLayout();
            lastUsableHeight = usableHeightNow;
        }
    }

    private int getUsableHeight() {
        Rect frame = new Rect();
        contentView.getWindowVisibleDisplayFrame(frame);
        return (frame.bottom - frame.top);
    }

    public void detach(){
        activity = null;
        instance = null;
    }
}
