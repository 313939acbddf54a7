/*
 * Shows login help. The constructor inflates dialog_login_help, centers the window, allows outside
 * cancel, and wires one button to close the dialog and the other to open the dialer. setLoginMode
 * loads one of two string resources and makes a slice at a fixed offset from the end clickable,
 * with a span that also opens the dialer. The listeners and spans reach back into this dialog
 * through its package-visible context field.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.dbsync.StringUtils;

public class LoginHelpDialog extends Dialog {
    private TextView titleView;
    private TextView contentView;
    private ImageView iconView;
    private TextView closeButton;
    private TextView callButton;
    /**
     * Package-visible so that the listeners and spans can start activities; they read it on every
     * click.
     */
    Context context;

    public LoginHelpDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
        setContentView(R.layout.dialog_login_help);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        setCanceledOnTouchOutside(true);
        bindViews();
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.dialog_title);
        contentView = (TextView) findViewById(R.id.dialog_content);
        // The close action is bound to btn_submit and the call action to btn_cancel, so layout ids
        // must keep this mapping.
        closeButton = (TextView) findViewById(R.id.btn_submit);
        closeButton.setOnClickListener(new LoginHelpCloseListener(this));
        iconView = (ImageView) findViewById(R.id.iv_btn_line);
        callButton = (TextView) findViewById(R.id.btn_cancel);
        callButton.setOnClickListener(new LoginHelpCallListener(this));
    }

    public void setCloseButtonText(String str) {
        if (closeButton != null) {
            closeButton.setText(str);
        }
    }

    public void setLoginMode(boolean isLogin) {
        if (isLogin) {
            contentView.setText(R.string.login_help_login);
            // The resolved text is read back so that span offsets can be computed from its length.
            String charSequence = contentView.getText().toString();
            if (!StringUtils.isEmpty(charSequence)) {
                int length = charSequence.length();
                SpannableString spannableString = new SpannableString(charSequence);
                // Covers the 12 characters from length-34 to length-22; for example, a
                // 40-character string gets positions 6 to 18. Editing the resource text moves the
                // link, and a string shorter than 34 characters makes setSpan throw.
                spannableString.setSpan(new LoginHelpLoginSpan(this), length - 34, length - 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentView.setText(spannableString);
                // LinkMovementMethod routes taps on the text to the span's onClick.
                contentView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            contentView.setText(R.string.login_help_register);
            String charSequence = contentView.getText().toString();
            if (!StringUtils.isEmpty(charSequence)) {
                int length = charSequence.length();
                SpannableString spannableString = new SpannableString(charSequence);
                // Covers the 12 characters from length-17 to length-5; for example, a 30-character
                // string gets positions 13 to 25. A string shorter than 17 characters throws.
                spannableString.setSpan(new LoginHelpRegisterSpan(this), length - 17, length - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentView.setText(spannableString);
                contentView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    public void setTitleText(String str) {
        titleView.setText(str);
    }

    /**
     * Plain text replaces any span set by setLoginMode.
     */
    public void setContentText(String str) {
        contentView.setText(str);
    }

    /**
     * Hides the dial button and its icon, leaving only the close button.
     */
    public void hideIconAndCall() {
        callButton.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);
    }
}
