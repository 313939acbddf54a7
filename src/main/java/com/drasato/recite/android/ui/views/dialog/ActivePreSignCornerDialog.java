/*
 * Centered dialog that collects a phone number. The caller reads it with getPhone, can prefill it
 * with setPhone, supplies the submit action and can show a warning text through showWarning. The
 * constructor sets the content, finds every view and wires the close icon, so all methods work
 * right after construction.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasato.recite.R;

public class ActivePreSignCornerDialog extends Dialog {

    private EditText phoneInput;
    private TextView warningView;
    private TextView submitView;
    private ImageView closeView;

    public ActivePreSignCornerDialog(Context context, boolean haveTheme) {
        super(context, R.style.dialog_custom);
        setContentView(R.layout.dialog_active_presign);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        setCanceledOnTouchOutside(true);

        phoneInput = (EditText) findViewById(R.id.edit_presign_phone);
        warningView = (TextView) findViewById(R.id.tv_presign_toast);
        submitView = (TextView) findViewById(R.id.tv_presign_submit);
        closeView = (ImageView) findViewById(R.id.dialog_active_close);
        closeView.setOnClickListener(new ActivePreSignCloseListener(this));
    }

    public void setSubmitListener(View.OnClickListener mOnClickListener) {
        submitView.setOnClickListener(mOnClickListener);
    }

    public String getPhone() {
        // Trimmed, so spaces around the number are dropped; an empty field gives an empty string.
        String phone = phoneInput.getText().toString().trim();
        return phone;
    }

    /**
     * phoneNum must be non-null, since its length is used to place the cursor after the inserted
     * text.
     */
    public void setPhone(String phoneNum) {
        if (phoneInput != null) {
            phoneInput.setText(phoneNum);
            phoneInput.setSelection(phoneNum.length());
        }
    }

    /**
     * Nothing in this class hides the warning again once it is shown.
     */
    public void showWarning(String warningMsg) {
        warningView.setText(warningMsg);
        warningView.setVisibility(View.VISIBLE);
    }

}
