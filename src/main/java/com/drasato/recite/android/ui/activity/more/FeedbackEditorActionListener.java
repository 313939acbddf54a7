package com.drasato.recite.android.ui.activity.more;

import android.view.KeyEvent;
import android.widget.TextView;

class FeedbackEditorActionListener implements TextView.OnEditorActionListener {
    final FeedbackActivity activity;

    FeedbackEditorActionListener(FeedbackActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // 4 is EditorInfo.IME_ACTION_SEND. Returning true consumes it, and other actions fall
        // through to default handling.
        if (i == 4) {
            activity.sendFeedback();
            return true;
        }
        return false;
    }
}
