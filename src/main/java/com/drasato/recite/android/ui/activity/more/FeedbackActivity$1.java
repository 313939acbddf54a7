package com.drasato.recite.android.ui.activity.more;

import android.view.KeyEvent;
import android.widget.TextView;

class FeedbackActivity$1 implements TextView.OnEditorActionListener
{
    final FeedbackActivity activity;

    FeedbackActivity$1(FeedbackActivity activity)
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
