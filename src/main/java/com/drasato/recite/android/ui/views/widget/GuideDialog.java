package com.drasato.recite.android.ui.views.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A first-use guide shown over the screen: a full-screen dialog holding the guide's layout; a tap on
 * the guide closes it (or runs the listener the screen sets).
 */
public class GuideDialog extends Dialog {

    private View guideView;

    public GuideDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        guideView = view;
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setView(View view) {
        setContentView(view);
    }

    public void setGuideView(View view) {
        setContentView(view);
    }

    public void setGuideListener(View.OnClickListener listener) {
        guideView.setOnClickListener(listener);
    }

    public void showGuide() {
        show();
    }
}
