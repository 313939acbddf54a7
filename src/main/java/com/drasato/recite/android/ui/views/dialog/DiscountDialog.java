/*
 * Centered dialog for entering a code: the caller sets the title and the confirm action, reads the
 * text with getInput, and shows or hides a tip line. The constructor sets the layout, then finds
 * the views, then attaches the cancel listener and a text watcher. That order is needed because
 * the listeners are attached to views that must already be found.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drasato.recite.R;

public class DiscountDialog extends Dialog {

    private TextView titleText;
    private View cancelButton;
    /**
     * Package-private, like codeInput, unlike the other views, so classes in this package can
     * reach the confirm button and the input directly.
     */
    View confirmButton;
    private TextView tipText;
    EditText codeInput;

    Context context;
    private View tipLayout;

    public DiscountDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        setContentView(R.layout.dialog_discount_layout);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        setCanceledOnTouchOutside(true);
        initViews();
        initListeners();
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.discount_title);
        cancelButton = findViewById(R.id.discount_cancel);
        confirmButton = findViewById(R.id.discount_confirm);
        codeInput = (EditText) findViewById(R.id.discount_input);
        tipLayout = findViewById(R.id.layout_tip);
        tipText = (TextView) findViewById(R.id.discount_tip);
    }

    private void initListeners() {
        cancelButton.setOnClickListener(new DiscountDismissListener(this));
        codeInput.addTextChangedListener(new DiscountTextWatcher(this));
    }

    public void setTitleText(String strTitle) {
        titleText.setText(strTitle);
    }

    /**
     * Not trimmed, unlike ActivePreSignCornerDialog.getPhone; an empty field gives an empty
     * string.
     */
    public String getInput() {
        return String.valueOf(codeInput.getText());
    }

    public void setConfirmListener(View.OnClickListener  listener) {
        confirmButton.setOnClickListener(listener);
    }

    public void showTip(String msg) {
        tipText.setText(msg);
        tipLayout.setVisibility(View.VISIBLE);
    }

    public void hideTip() {
        // INVISIBLE keeps the tip's space in the layout, so showing and hiding it does not shift
        // the other views.
        tipLayout.setVisibility(View.INVISIBLE);
    }
}
