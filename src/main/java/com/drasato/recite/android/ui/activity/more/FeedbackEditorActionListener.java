package com.drasato.recite.android.ui.activity.more;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class FeedbackEditorActionListener implements TextView.OnEditorActionListener {
    final FeedbackActivity activity;

    FeedbackEditorActionListener(FeedbackActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Returning true consumes the send action, and other actions fall through to default
        // handling.
        if (i == EditorInfo.IME_ACTION_SEND) {
            activity.sendFeedback();
            return true;
        }
        return false;
    }
}
