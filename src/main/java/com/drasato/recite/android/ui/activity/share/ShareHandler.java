package com.drasato.recite.android.ui.activity.share;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.drasato.recite.R;

/**
 * Takes a ShareSDK completion (message 0, posted from the SDK's callback thread) to the main
 * thread: shows the success toast and closes the share screen (ActivityShare with RESULT_OK).
 */
class ShareHandler extends Handler {

    ActivityShare shareActivity;
    ActivityOtherShare otherShareActivity;

    ShareHandler(ActivityShare activity) {
        super(Looper.getMainLooper());
        this.shareActivity = activity;
    }

    ShareHandler(ActivityOtherShare activity) {
        super(Looper.getMainLooper());
        this.otherShareActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what != 0) {
            return;
        }
        if (shareActivity != null) {
            Toast.makeText(shareActivity, R.string.share_success, Toast.LENGTH_LONG).show();
            shareActivity.finishWithResult();
        } else if (otherShareActivity != null) {
            Toast.makeText(otherShareActivity, R.string.share_success, Toast.LENGTH_LONG).show();
            otherShareActivity.closeActivity();
        }
    }
}
