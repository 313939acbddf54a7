package com.drasato.recite.android.ui.activity.more;

import android.text.Editable;
import android.text.TextWatcher;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.dbsync.StringUtils;

/**
 * Re-evaluates the code field on every edit. It hides the warning, shows the delete icon only for
 * non-empty text, and enables submit only at 6 or more trimmed characters.
 */
class DayuSpecialActivity$3 implements TextWatcher
{
    final DayuSpecialActivity activity;

    DayuSpecialActivity$3(DayuSpecialActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // 4 is View.INVISIBLE, which keeps the layout space. The 0 below is View.VISIBLE.
        activity.warningLayout.setVisibility(4);
        String code = VdsAgent.trackEditTextSilent(activity.codeView).toString();
        if (StringUtils.isEmpty(code))
        {
            activity.deleteIcon.setVisibility(4);
            activity.submitView.setEnabled(false);
        }
        else
        {
            String trimCode = code.trim();
            activity.deleteIcon.setVisibility(0);
            // Length is counted after trim: "12345 " gives 5 and stays disabled, while "123456"
            // enables submit.
            if (trimCode.length() < 6)
            {
                activity.submitView.setEnabled(false);
            }
            else
            {
                activity.submitView.setEnabled(true);
            }
        }
    }
}
