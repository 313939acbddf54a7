/*
 * Builds a centered two-button notice from dialog_notice with left and right buttons. The
 * constructor allows outside cancel and caches the title, content and button views. The setters
 * write text and listeners directly into those views.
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
public class NoticeDialog extends Dialog {
    private TextView titleView;
    private TextView contentView;
    private TextView leftButton;
    private TextView rightButton;

    public NoticeDialog(Context context) {
        super(context, R.style.CustomDialog);
        // 为确认框设置内容
        this.setContentView(R.layout.dialog_notice);
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        this.setCanceledOnTouchOutside(true);

        bindViews();
    }

    /**
     * Must run after setContentView so that findViewById searches the inflated layout.
     */
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.dialog_title);
        contentView = (TextView) findViewById(R.id.dialog_content);
        leftButton = (TextView) findViewById(R.id.btn_left);
        rightButton = (TextView) findViewById(R.id.btn_right);
    }

    public void setTitleText(String str) {
        titleView.setText(str);
    }

    public void setContentText(String str) {
        contentView.setText(str);
    }

    /**
     * These setters have no null checks, so the layout must contain all four ids or the setters
     * throw.
     */
    public void setLeftButtonText(String str) {
        leftButton.setText(str);
    }

    public void setRightButtonText(String str) {
        rightButton.setText(str);
    }

    /**
     * No dismiss is built in; a listener must call dismiss for the dialog to close.
     */
    public void setLeftClickListener(android.view.View.OnClickListener lisener) {
        leftButton.setOnClickListener(lisener);
    }

    public void setRightClickListener(android.view.View.OnClickListener lisener) {
        rightButton.setOnClickListener(lisener);
    }
}
