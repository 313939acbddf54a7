/*
 * Centered dialog with a title, a body text and a close button. The layout is set before initViews
 * because the view lookups need it, and the two setters only change text.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.drasato.recite.R;

/**
 * @Description: 自定义dialog
 */
public class CustomDialog extends Dialog {
    private TextView titleText;
    private TextView contentText;
    private TextView closeButton;
    private Context context;

    public CustomDialog(Context context) {
        super(context, R.style.dialog_custom);
        this.context = context;
        setContentView(R.layout.dialog_custom_normal);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        setCanceledOnTouchOutside(true);
        initViews();
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.title_text);
        contentText = (TextView) findViewById(R.id.content_text);
        closeButton = (TextView) findViewById(R.id.close_button);
        // Wired once here with this dialog; the class offers no way to change the close action.
        closeButton.setOnClickListener(new CustomDialogDismissListener(CustomDialog.this));
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public void setContentText(String content) {
        contentText.setText(content);
    }
}
