/*
 * Shows progress in percent with the max fixed at 100. The constructor caches the bar, the percent
 * text, the time message and the close button, and wires the close button to a
 * ProgressDialogConfirmListener. updateProgress writes the bar and percent text, then
 * updateMessage estimates time left from a rate sampled by calculateNetSpeed. show and dismiss
 * swallow exceptions.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drasato.recite.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.ViewSkinType;

/**
 * 自定义加载中弹出框
 *
 */
public class ProgressDialog extends Dialog {
    CloseCallback listener;
    private ProgressBar progressBar;
    private TextView percentText;
    private TextView messageText;
    private ImageView closeButton;

    public interface CloseCallback {
        void onClose();
    }

    /**
     * lastPoint and lastTimestamp hold the open sample window, with -1 meaning none is open;
     * netSpeed holds percent per second and stays -1 until a window closes.
     */
    private long lastPoint = -1;

    private long lastTimestamp = -1;

    private long netSpeed = -1;

    public ProgressDialog(Context context, boolean haveTheme) {
        super(context, R.style.CustomDialog);
        if (haveTheme) {
            setContentView(ThemeResolver.resolveResId(ViewSkinType.view_progress_dialog));
        } else {
            setContentView(R.layout.dialog_progress);
        }
        // 设置window属性
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        this.setCanceledOnTouchOutside(false);
        // Both layouts must provide these four ids, because they are used below without null
        // checks.
        progressBar = (ProgressBar) findViewById(R.id.loadprogress);
        // Progress values are treated as percentages; the bar clamps values outside 0 to 100.
        progressBar.setMax(100);
        percentText = (TextView) findViewById(R.id.progress_num);
        messageText = (TextView) findViewById(R.id.progress_time);
        closeButton = (ImageView) findViewById(R.id.dialog_close);
        closeButton.setOnClickListener(new ProgressDialogConfirmListener(this));
    }

    public synchronized void updateProgress(final int progress) {
        progressBar.setProgress(progress);
        // The text uses the raw argument, so a value outside 0 to 100 shows as given, for example
        // 120%.
        percentText.setText(progress + "%");
        updateMessage(progress);
    }

    private void updateMessage(final int progress) {
        int max = 100;
        // Fallback rate of 10 percent per second; for example, progress 40 gives (100-40)/10 = 6
        // seconds.
        long owner100speed = max / 10;
        long netspeed = calculateNetSpeed(progress);
        if (netspeed > 0) {
            owner100speed = netspeed;
        }
        // The divisor is either the fallback of 10 or a positive measured rate, never zero; for
        // example, 2 per second at progress 40 gives 30 seconds.
        long leftsecond = (max - progress) / owner100speed;
        // At 100 percent, or when the estimate exceeds 600 seconds, the time text is not rewritten
        // and keeps its last value.
        if (leftsecond <= 600 && progress != 100) {
            long minute = leftsecond / 60;
            long second = leftsecond % 60;
            // A remaining time that truncates to zero shows a fixed one-second text.
            if (minute == 0 && second == 0) {
                messageText.setText("1\u79d2");
            } else {
                StringBuffer buffer = new StringBuffer();
                if (minute > 0) {
                    buffer.append(minute + "\u5206");
                }
                if (second > 0) {
                    buffer.append(second + "\u79d2");
                }
                messageText.setText("" + buffer.toString());
            }
        } else {
            messageText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the same windowing as ProgressBarDialog. The first call records the start, and the
     * first call after 5 seconds or more turns the change into a rate; for example, 20 at the
     * start and 35 later gives 15/5 = 3.
     */
    private long calculateNetSpeed(long currentPoint) {
        long nowTimeStamp = System.currentTimeMillis();
        if (lastTimestamp == -1 && lastPoint == -1) {
            lastTimestamp = nowTimeStamp;
            lastPoint = currentPoint;
        } else if (nowTimeStamp - lastTimestamp >= 5000) {
            long gap = currentPoint - lastPoint;
            // Integer division makes any change under 5 points give 0, which keeps the fallback
            // rate in updateMessage.
            long currentNetSpeed = gap / 5;
            lastPoint = -1;
            lastTimestamp = -1;
            netSpeed = currentNetSpeed;
        }
        return netSpeed;
    }

    @Override
    public void show() {
        try {
            super.show();
            VdsAgent.showDialog(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // Errors from dismiss are printed and dropped rather than propagated.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setProgressCallback(CloseCallback callback) {
        this.listener = callback;
    }
}
