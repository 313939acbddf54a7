/*
 * Handler that turns message codes into UI steps for WebViewActivity. Code 1 closes the download
 * dialog and opens the word-card list for the current book. Code 6 advances that dialog's progress
 * by one, code 9 closes it and shows the load-error dialog, and any other code shows a
 * network-error toast.
 */
package com.drasato.recite.android.ui.activity.load;

import android.os.Handler;
import android.os.Message;

import com.drasato.recite.R;
import com.drasato.recite.book.BookIdHolder;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.UiHelper;

class LoadMessageHandler extends Handler {

    final WebViewActivity activity;

    LoadMessageHandler(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(final Message msg) {
        // Base dispatch runs first, so any callback or handleMessage for the message acts before
        // the switch below.
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 1:
                if (activity.downloadResDialog != null && activity.downloadResDialog.isShowing())
                    activity.downloadResDialog.dismiss();
                int vocabularyId = BookIdHolder.getBookId();
                ActivityNavigator.openWordCardList(activity, activity.isNew, vocabularyId, "0");
                break;
            case 6:
                if (activity.downloadResDialog != null && activity.downloadResDialog.isShowing())
                    activity.downloadResDialog.setProgress(activity.downloadResDialog.getProgress() + 1);
                break;
            case 9:
                if (activity.downloadResDialog != null && activity.downloadResDialog.isShowing())
                    activity.downloadResDialog.dismiss();
                activity.showLearnLoadErrorDialog();
                break;
            default:
                UiHelper.showToast(activity.getResources().getString(R.string.str_msg_network_exception));
                break;
        }
    }
}
