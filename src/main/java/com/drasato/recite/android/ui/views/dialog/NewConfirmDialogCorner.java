/*
 * Builds a centered confirm dialog from dialog_new_confirm_corner. The constructor wires the
 * cancel button to dismiss the dialog. Each setter looks its view up by id on every call instead
 * of caching it. The positive button has no listener until setPositiveClickListener is called, so
 * tapping it does nothing before then.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import com.drasato.recite.R;
import android.widget.TextView;

public class NewConfirmDialogCorner extends Dialog {
    public NewConfirmDialogCorner(Context context) {
        // Delegates with haveTheme set to false.
        this(context, false);
    }

    public NewConfirmDialogCorner(Context context, boolean haveTheme) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_new_confirm_corner);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        setCanceledOnTouchOutside(true);
        // Installs the default dismiss behavior for cancel; setCancelClickListener can replace it
        // later.
        TextView cancelBtn = (TextView) findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(new NewConfirmDialogCornerCancelListener(this));
    }

    public void setTitleText(Context context, String title) {
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(title);
    }

    public void setCancelText(String cancelText) {
        TextView cancelBtn = (TextView) findViewById(R.id.cancelBtn);
        cancelBtn.setText(cancelText);
    }

    public void setPositiveText(String postiveText) {
        TextView submitBtn = (TextView) findViewById(R.id.submitBtn);
        submitBtn.setText(postiveText);
    }

    /**
     * Replaces the default dismiss listener, so the new listener must dismiss the dialog itself if
     * it should close.
     */
    public void setCancelClickListener(android.view.View.OnClickListener lisener) {
        TextView cancelBtn = (TextView) findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(lisener);
    }

    public void setPositiveClickListener(android.view.View.OnClickListener lisener) {
        TextView submitBtn = (TextView) findViewById(R.id.submitBtn);
        submitBtn.setOnClickListener(lisener);
    }

    /**
     * Only the message view is null-checked. It is set to VISIBLE on every call, and a layout
     * without the id makes this a no-op.
     */
    public void setMessageText(String text) {
        TextView mTvMessage = (TextView) findViewById(R.id.tv_bottom_message);
        if (mTvMessage != null) {
            mTvMessage.setVisibility(View.VISIBLE);
            mTvMessage.setText(text);
        }
    }

    /**
     * Controls both outside-touch and back-key cancellation. setCancelable runs last, so the final
     * cancelable state equals the argument.
     */
    public void setDismissable(boolean dismissable) {
        setCanceledOnTouchOutside(dismissable);
        setCancelable(dismissable);
    }
}
