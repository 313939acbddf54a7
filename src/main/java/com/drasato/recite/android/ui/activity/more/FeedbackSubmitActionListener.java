package com.drasato.recite.android.ui.activity.more;

import android.view.KeyEvent;
import android.widget.TextView;

class FeedbackSubmitActionListener implements TextView.OnEditorActionListener
{
    final FeedbackActivity activity;

    FeedbackSubmitActionListener(FeedbackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent)
    {
        boolean handled = false;
        // 4 is the "send" IME action
        if (i == 4)
        {
            activity.submitFeedback();
            handled = true;
        }
        // true consumes the send action. Any other action returns false, so the default editor
        // handling still runs.
        return handled;
    }
}
