/*
 * Builds a centered two-button prompt from dialog_help. The constructor inflates the layout,
 * allows a touch outside to cancel the dialog, and caches the title, content and two button views.
 * The setters then write text and click listeners into those cached views.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import com.drasato.recite.R;

/**
 * 提醒弹窗
 */
public class HelpDialog extends Dialog {
    private Context context;
    private TextView titleView;
    private TextView contentView;
    private TextView leftButton;
    private TextView rightButton;

    public HelpDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
        // 为确认框设置内容
        this.setContentView(R.layout.dialog_help);
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        this.setCanceledOnTouchOutside(true);

        bindViews();
    }

    /**
     * Must run after setContentView, since findViewById searches the inflated layout; an id that
     * is absent yields null.
     */
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.dialog_title);
        contentView = (TextView) findViewById(R.id.dialog_content);
        leftButton = (TextView) findViewById(R.id.btn_cancel);
        rightButton = (TextView) findViewById(R.id.btn_submit);
    }

    /**
     * The button setters skip a missing view, but setTitleText and setContentText do not, so a
     * layout without those ids throws there.
     */
    public void setLeftText(String leftText) {
        if (leftButton != null) {
            leftButton.setText(leftText);
        }
    }

    /**
     * A listener replaces any earlier one, and no dismiss is added, so the listener must dismiss
     * the dialog itself if it should close.
     */
    public void setLeftClickListener(android.view.View.OnClickListener lisener) {
        if (leftButton != null) {
            leftButton.setOnClickListener(lisener);
        }
    }

    public void setRightText(String rightText) {
        if (rightButton != null) {
            rightButton.setText(rightText);
        }
    }

    public void setRightClickListener(android.view.View.OnClickListener lisener) {
        if (rightButton != null) {
            rightButton.setOnClickListener(lisener);
        }
    }

    public void setTitleText(String titleText) {
        titleView.setText(titleText);
    }

    public void setContentText(String contentText) {
        contentView.setText(contentText);
    }

}
