/*
 * The same two-button confirm dialog as ConfirmDialog, but built directly by its constructors
 * instead of a factory method. The constructor picks the skinned or plain layout, centers the
 * window, enables outside-touch cancel, makes the cancel button dismiss and shows both buttons.
 * The setters look their views up by id on each call.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.ViewSkinType;

public class ConfirmDialogCorner extends Dialog {

    /**
     * Uses the plain layout.
     */
    public ConfirmDialogCorner(Context context) {
        this(context, false);
    }

    public ConfirmDialogCorner(Context context, boolean haveTheme) {
        super(context, R.style.dialog_custom);
        // Either layout must provide title_textview, cancel_textview and submit_textview for the
        // lookups here and in the setters.
        if (haveTheme) {
            setContentView(ThemeResolver.resolveResId(ViewSkinType.dialog_normal_dialog));
        } else {
            setContentView(R.layout.dialog_layout);
        }

        getWindow().getAttributes().gravity = Gravity.CENTER;
        setCanceledOnTouchOutside(true);

        TextView cancelBtn = (TextView) findViewById(R.id.cancel_textview);
        cancelBtn.setOnClickListener(new ConfirmDialogCornerDismissListener(ConfirmDialogCorner.this));
        // The shared layout hides both buttons (DialogFactory's dialogs have their own); this dialog shows them.
        cancelBtn.setVisibility(View.VISIBLE);
        findViewById(R.id.submit_textview).setVisibility(View.VISIBLE);
    }

    /**
     * Overrides the true set in the constructor; false keeps the dialog open when the user taps
     * outside it.
     */
    public void setOutsideCancelable(boolean isCancel) {
        setCanceledOnTouchOutside(isCancel);
    }

    public void setTitleText(String title) {
        TextView titleView = (TextView) findViewById(R.id.title_textview);
        titleView.setText(title);
    }


    public void setTitleRes(Context context, int titleId) {
        TextView titleView = (TextView) findViewById(R.id.title_textview);
        titleView.setText(context.getResources().getString(titleId));
    }

    public void setCancelText(String cancelText) {
        TextView cancelBtn = (TextView) findViewById(R.id.cancel_textview);
        cancelBtn.setText(cancelText);
    }

    public void setSubmitText(String postiveText) {
        TextView submitBtn = (TextView) findViewById(R.id.submit_textview);
        submitBtn.setText(postiveText);
    }

    /**
     * Replaces the dismiss listener wired in the constructor, since a view keeps one click
     * listener; dismissing is then up to the new listener.
     */
    public void setCancelListener(View.OnClickListener lisener) {
        TextView cancelBtn = (TextView) findViewById(R.id.cancel_textview);
        cancelBtn.setOnClickListener(lisener);
    }

    /**
     * The submit button has no action until this is called.
     */
    public void setSubmitListener(View.OnClickListener lisener) {
        TextView submitBtn = (TextView) findViewById(R.id.submit_textview);
        submitBtn.setOnClickListener(lisener);
    }
}
