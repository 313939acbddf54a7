/*
 * After any message, reports the activity's share text to the UI event facade if it is non-empty
 * and clears it, then shows the success toast and closes the page.
 */
package com.drasato.recite.android.ui.activity.examtest;

import android.os.Handler;
import android.os.Message;

import com.drasato.recite.R;
import com.drasato.recite.model.UmengEvent;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.manager.UiEventFacade;

class ShareExamTestHandler extends Handler {

    final ShareExamTestActivity activity;

    ShareExamTestHandler(ShareExamTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // This overrides dispatchMessage rather than handleMessage, so the default dispatch runs
        // first and this code then runs for every message, including ones with a callback.
        super.dispatchMessage(msg);
        if (!StringUtils.isEmpty(activity.shareText)) {
            UiEventFacade.getInstance().sendUiEventWithText(true, activity, UmengEvent.SHARE_SCHEDULE, activity.shareText);
            // Cleared so a later message does not report the same text again.
            activity.shareText = null;
        }
        UiHelper.showToast(activity.getResources().getString(R.string.share_sucess));
        activity.closePage();
    }
}
