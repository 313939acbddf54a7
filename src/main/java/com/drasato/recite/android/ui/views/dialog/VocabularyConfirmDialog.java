/*
 * A centred two-button confirm dialog built by the static create methods. Each create stores the
 * new dialog in the static instance field. Every setter looks up its view on that field, not on
 * this, so the setters act on the dialog from the latest create. The cancel button starts with a
 * handler that dismisses that same shared instance, and the submit button has no handler until
 * setPositiveListener is called.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import com.drasato.recite.R;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class VocabularyConfirmDialog extends Dialog {
    /**
     * Shared by create, the setters and VocabularyDismissListener. It is replaced by each call to
     * create.
     */
    static VocabularyConfirmDialog instance = null;

    public VocabularyConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    public static VocabularyConfirmDialog create(Context context) {
        // Delegates with haveTheme set to false.
        return create(context, false);
    }

    public static VocabularyConfirmDialog create(Context context, boolean haveTheme) {
        // Overwrites any earlier instance, so an older dialog's setters and default cancel handler
        // now target the new one.
        instance = new VocabularyConfirmDialog(context, R.style.CustomDialog);
        instance.setContentView(R.layout.dialog_vocabulary_confirm);
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        // A touch outside the dialog closes it.
        instance.setCanceledOnTouchOutside(true);

        TextView cancelBtn = (TextView) instance.findViewById(R.id.btn_cancel);
        // The default cancel handler dismisses the static instance, not a captured reference.
        cancelBtn.setOnClickListener(new VocabularyDismissListener());
        return instance;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (instance == null) {
            return;
        }
    }

    public void setDialogTitle(String title) {
        // Reads the view from the shared instance, so it assumes create has already run.
        TextView titleView = (TextView) instance.findViewById(R.id.title);
        titleView.setText(title);
    }

    public void setCancelText(String cancelText) {
        TextView cancelBtn = (TextView) instance.findViewById(R.id.btn_cancel);
        cancelBtn.setText(cancelText);
    }

    public void setPositiveText(String postiveText) {
        TextView submitBtn = (TextView) instance.findViewById(R.id.btn_submit);
        submitBtn.setText(postiveText);
    }

    /**
     * Replaces the default dismiss handler. After this call, the cancel button closes the dialog
     * only if the new listener does so.
     */
    public void setCancelListener(View.OnClickListener lisener) {
        TextView cancelBtn = (TextView) instance.findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(lisener);
    }

    /**
     * The submit button has no handler by default, so clicking it does nothing until this is
     * called.
     */
    public void setPositiveListener(View.OnClickListener lisener) {
        TextView submitBtn = (TextView) instance.findViewById(R.id.btn_submit);
        submitBtn.setOnClickListener(lisener);
    }

}
