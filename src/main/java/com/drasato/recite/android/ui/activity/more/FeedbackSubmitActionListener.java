/*
 * Sends feedback when the keyboard's send action fires in a text field on the feedback screen.
 */
package com.drasato.recite.android.ui.activity.more;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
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
        // Only IME_ACTION_SEND is consumed. Returning false for other actions leaves them to the
        // default handling.
        if (i == EditorInfo.IME_ACTION_SEND)
        {
            activity.sendFeedback();
            handled = true;
        }
        return handled;
    }
}
