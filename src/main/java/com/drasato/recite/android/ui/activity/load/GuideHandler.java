/*
 * Handles the guide countdown messages. Code 0 only logs the remaining count, 1 completes the
 * guide and finishes the activity, and other codes are ignored before the base handler runs.
 */
package com.drasato.recite.android.ui.activity.load;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class GuideHandler extends Handler {

    final GuideActivity activity;

    GuideHandler(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Log.e("ocean", " +++++++++ curr time = " + activity.countdown);
                break;
            case 1:
                activity.completeGuide();
                activity.finish();
                break;
            default:
                break;
        }

        super.handleMessage(msg);
    }
}
