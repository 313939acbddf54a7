/*
 * Two-button confirm dialog with a title, built through createDialog, with showDialog as the
 * unthemed shortcut. createDialog picks either the skinned layout from ThemeResolver or the plain
 * one, centers the window, makes the cancel button dismiss and shows both buttons. Each setter
 * then looks its view up by id on every call and changes its text or listener.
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

public class ConfirmDialog extends Dialog {
    /**
     * Not set by createDialog, so no dialog or its Context is held here.
     */
    static ConfirmDialog instance = null;

    /**
     * Sets no content view; use createDialog, because the setters need the layout's views.
     */
    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    public static ConfirmDialog showDialog(Context context) {
        return createDialog(context, false);
    }

    public static ConfirmDialog createDialog(Context context, boolean haveTheme) {
        ConfirmDialog dialog = new ConfirmDialog(context, R.style.dialog_custom);
        // Whichever layout is picked must contain title_textview, cancel_textview and
        // submit_textview, or the lookups below and in the setters return null and throw.
        if (haveTheme) {
            dialog.setContentView(ThemeResolver.resolveResId(ViewSkinType.dialog_normal_dialog));
        } else {
            dialog.setContentView(R.layout.dialog_layout);
        }

        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.setCanceledOnTouchOutside(true);

        TextView cancelBtn = (TextView) dialog.findViewById(R.id.cancel_textview);
        // The default cancel action is to dismiss; the submit button has no action until
        // setSubmitListener is called.
        cancelBtn.setOnClickListener(new ConfirmDialogDismissListener(dialog));
        // The shared layout hides both buttons (DialogFactory's dialogs have their own); this dialog shows them.
        cancelBtn.setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.submit_textview).setVisibility(View.VISIBLE);

        return dialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        if (null == instance) {
            return;
        }
    }

    public void setTitleText(String title) {
        TextView titleView = (TextView) findViewById(R.id.title_textview);
        titleView.setText(title);
    }


    /**
     * Gravity is applied before the text, and titleId must be a string resource of the given
     * context.
     */
    public void setTitleRes(Context context, int titleId, int gravity) {
        TextView titleView = (TextView) findViewById(R.id.title_textview);
        titleView.setGravity(gravity);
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
     * A view holds one click listener, so this replaces the dismiss listener; the new listener
     * must dismiss the dialog itself if that is wanted.
     */
    public void setCancelListener(View.OnClickListener lisener) {
        TextView cancelBtn = (TextView) findViewById(R.id.cancel_textview);
        cancelBtn.setOnClickListener(lisener);
    }

    public void setSubmitListener(View.OnClickListener lisener) {
        TextView submitBtn = (TextView) findViewById(R.id.submit_textview);
        submitBtn.setOnClickListener(lisener);
    }
}
