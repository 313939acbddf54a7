/*
 * Shows download progress as a percentage and, when possible, an estimated time left.
 * updateProgress pushes the value into the loadprogress bar, reads the bar's max back, and derives
 * a percentage. calculateNetSpeed samples progress over windows of five seconds or more and keeps
 * the latest rate in netSpeed; with no measured rate, a tenth of max per second is assumed. Other
 * methods switch between a circular spinner and the progress holder, set messages and reveal a
 * close button. show and dismiss swallow exceptions.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drasato.recite.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.ViewSkinType;

/**
 * 自定义圆形加载中弹出框
 *
 */
public class ProgressBarDialog extends Dialog {
    CloseCallback listener;
    /**
     * lastPoint and lastTimestamp hold the start of the open sample window, with -1 meaning no
     * window is open; netSpeed holds progress units per second and stays -1 until the first window
     * closes.
     */
    private long lastPoint = -1;
    private long lastTimestamp = -1;
    private long netSpeed = -1;

    public interface CloseCallback {
        void onClose();
    }

    public ProgressBarDialog(Context context) {
        this(context, false);
    }

    public ProgressBarDialog(Context context, boolean haveTheme) {
        super(context, R.style.CustomDialog);
        // Both layouts must declare the same view ids, since most lookups below are not
        // null-checked.
        if (haveTheme) {
            setContentView(ThemeResolver.resolveResId(ViewSkinType.view_progressbar_dialog));
        } else {
            setContentView(R.layout.dialog_progress_bar);
        }
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        // Outside touches do not cancel the dialog; the back key still does unless cancelable is
        // changed.
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * synchronized orders calls on this instance, but the views still have to be updated on the UI
     * thread.
     */
    public synchronized void updateProgress(int progress) {
        ProgressBar pb = (ProgressBar) findViewById(R.id.loadprogress);
        pb.setProgress(progress);
        // The max is read from the bar, so setMax must come first; otherwise the bar's default max
        // is used.
        int max = getMax();
        if (max > 0) {
            // The 100L promotes the multiplication to long so that large byte counts do not
            // overflow int; for example, 30,000,000 of 60,000,000 gives 50. The value is clamped
            // to 100 if progress exceeds max.
            int pernum = (int) (progress * 100L / max);
            pernum = pernum > 100 ? 100 : pernum;
            // Fallback rate of a tenth of max per second; for example, max 1000 and progress 400
            // gives 100 per second and 6 seconds left.
            long owner100speed = max / 10;
            long netspeed = calculateNetSpeed(progress);
            Log.e("maple", " ++++++++++ max = " + max);
            Log.e("maple", " ++++++++++ currentPoint = " + progress);
            Log.e("maple", " ++++++++++ currSpeed = " + netspeed);
            // A measured rate replaces the fallback only when it is positive; a zero or negative
            // change keeps the fallback.
            if (netspeed > 0) {
                owner100speed = netspeed;
            }
            // This is reached only when max is below 10 and no rate has been measured, since
            // max/10 is then 0. Showing only the percentage avoids dividing by zero.
            if (owner100speed <= 0) {
                TextView textView = (TextView) findViewById(R.id.progress_num);
                textView.setText("\u5df2\u4e0b\u8f7d" + pernum + "%");
                return;
            }
            // Integer division truncates; for example, 250 left at 100 per second gives 2 seconds.
            long leftsecond = (max - progress) / owner100speed;
            TextView textView = (TextView) findViewById(R.id.progress_num);
            // An estimate is shown only up to 600 seconds and below 100 percent; otherwise only
            // the percentage is shown.
            if (leftsecond <= 600 && pernum != 100) {
                long minute = leftsecond / 60;
                long second = leftsecond % 60;
                // A remaining time that truncates to zero shows a fixed one-second text instead of
                // an empty one.
                if (minute == 0 && second == 0) {
                    textView.setText("\u5df2\u4e0b\u8f7d" + pernum + "%,\u9884\u8ba1\u8fd8\u9700\u89811\u79d2");
                    return;
                }
                // For example, 125 seconds becomes 2 minutes and 5 seconds; each part is appended
                // only if it is non-zero, so 120 seconds shows minutes only.
                StringBuffer buffer = new StringBuffer();
                if (minute > 0) {
                    buffer.append(minute + "\u5206");
                }
                if (second > 0) {
                    buffer.append(second + "\u79d2");
                }
                textView.setText("\u5df2\u4e0b\u8f7d" + pernum + "%,\u9884\u8ba1\u8fd8\u9700\u8981" + buffer.toString());
                return;
            }
            textView.setText("\u5df2\u4e0b\u8f7d" + pernum + "%");
        }
    }

    public void showCircleBar() {
        LinearLayout mLoadProgressHolder = (LinearLayout) findViewById(R.id.id_load_progress_holder);
        ProgressBar circleBar = (ProgressBar) findViewById(R.id.id_circle_progress);
        // INVISIBLE, unlike GONE, keeps the hidden view's space, so switching modes does not
        // resize the dialog.
        mLoadProgressHolder.setVisibility(View.INVISIBLE);
        circleBar.setVisibility(View.VISIBLE);
    }

    public void showProgressHolder() {
        LinearLayout mLoadProgressHolder = (LinearLayout) findViewById(R.id.id_load_progress_holder);
        ProgressBar circleBar = (ProgressBar) findViewById(R.id.id_circle_progress);
        mLoadProgressHolder.setVisibility(View.VISIBLE);
        circleBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns the bar's stored value, which the bar keeps clamped between 0 and max.
     */
    public int getProgress() {
        ProgressBar pb = (ProgressBar) findViewById(R.id.loadprogress);
        return pb.getProgress();
    }

    public void setMax(int max) {
        ProgressBar pb = (ProgressBar) findViewById(R.id.loadprogress);
        pb.setMax(max);
    }

    public int getMax() {
        ProgressBar pb = (ProgressBar) findViewById(R.id.loadprogress);
        return pb.getMax();
    }

    public ProgressBarDialog setMessageText(String text) {
        TextView tvMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
        if (tvMsg != null) {
            tvMsg.setText(text);
        }
        return this;
    }

    public ProgressBarDialog showMessage(String text) {
        TextView tvMsg = (TextView) findViewById(R.id.id_tv_bottom_loadingmsg);
        if (tvMsg != null) {
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(text);
        }
        return this;
    }

    public void showCloseButton() {
        ImageView close = (ImageView) findViewById(R.id.dialog_close);
        if (close != null) {
            // The listener is attached only when the button first becomes visible, so repeated
            // calls do not rebuild it.
            if(close.getVisibility() != View.VISIBLE) {
                close.setVisibility(View.VISIBLE);
                close.setOnClickListener(new ProgressBarDismissListener(this));
            }
        }
    }

    @Override
    public void show() {
        // Errors from show are printed and dropped, so a caller cannot tell whether the dialog
        // appeared.
        try {
            super.show();
            VdsAgent.showDialog(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // Errors from dismiss are printed and dropped, so dismissing a detached dialog does not
        // propagate.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call opens a window at the current value. Calls within 5000 ms return the previous
     * netSpeed. The first call at or after 5 seconds computes the rate and closes the window, so
     * the next call opens a new one. For example, 1000 at the start and 6000 after 5.2 seconds
     * gives a gap of 5000, which is 1000 per second.
     */
    private long calculateNetSpeed(long currentPoint) {
        long nowTimeStamp = System.currentTimeMillis();
        if (lastTimestamp == -1 && lastPoint == -1) {
            lastTimestamp = nowTimeStamp;
            lastPoint = currentPoint;
        } else if (nowTimeStamp - lastTimestamp >= 5000) {
            long gap = currentPoint - lastPoint;
            Log.e("maple1", " ++++++++++ getNetSpeed currentPoint = " + currentPoint);
            Log.e("maple1", " ++++++++++ getNetSpeed lastPoint = " + lastPoint);
            Log.e("maple1", " ++++++++++ getNetSpeed gap = " + gap);
            // The gap is divided by a fixed 5 rather than the actual elapsed time, so a longer
            // window overstates the rate.
            long currentNetSpeed = gap / 5;
            Log.e("maple1", " ++++++++++ getNetSpeed speed = " + currentNetSpeed);
            lastPoint = -1;
            lastTimestamp = -1;
            netSpeed = currentNetSpeed;
        }
        return netSpeed;
    }

    public void setProgressCallback(CloseCallback callback) {
        this.listener = callback;
    }
}
