/*
 * Builds a centred dialog that shows a phone number filled into a string resource, plus a close
 * icon that dismisses it. The dialog also closes on a touch outside it. Callers create it, call
 * setPhoneNum, then show it.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import com.drasato.recite.R;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * @Description 包时服务弹窗
 */
public class SubscribeConfirmDialogCorner extends Dialog {
    private TextView             phoneNumberView;
    private ImageView closeButton;

    /**
     * Kept so setPhoneNum can look up the format string after construction.
     */
    private Context context;

    public SubscribeConfirmDialogCorner(Context context) {
        // Convenience constructor that delegates with haveTheme set to false.
        this(context, false);
    }

    public SubscribeConfirmDialogCorner(final Context context, boolean haveTheme) {
        super(context, R.style.CustomDialog);
        this.context = context;
        setContentView(R.layout.dialog_subscribe_confirm_corner);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        // Unlike the progress dialog, a touch outside this dialog closes it.
        setCanceledOnTouchOutside(true);
        phoneNumberView = (TextView) findViewById(R.id.tv_dialog_subscribe_phone);
        closeButton = (ImageView) findViewById(R.id.iv_dialog_subscribe_close);
        // The close icon's handler holds this dialog and only dismisses it.
        closeButton.setOnClickListener(new SubscribeDialogCloseListener(this));
    }

    public void setPhoneNum(String phoneNum) {
        // The number is passed as the format argument of the subscribe_phone_confirm string, so it
        // lands wherever that resource puts its placeholder.
        String phoneNumStr = context.getString(R.string.subscribe_phone_confirm, phoneNum);
        phoneNumberView.setText(phoneNumStr);
    }

}
