/*
 * Message handler for the completion screen where only code 2 has an effect: it passes an optional
 * exam bean from the message object to the screen's continue-button setup.
 */
package com.drasato.recite.android.ui.activity.study;

import android.os.Handler;
import android.os.Message;

import com.drasato.recite.models.model.examtest.ExamTestBean;

class ActivityCompleteHandler extends Handler {
    final ActivityCompleteTest activity;

    ActivityCompleteHandler(ActivityCompleteTest activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case 0:

                break;
            case 1:

                break;
            case 2:
                ExamTestBean bean = null;
                // A null obj is passed on as a null bean rather than skipped, so
                // setupContinueButton runs for every code-2 message.
                if(msg.obj!=null){
                    bean = (ExamTestBean) msg.obj;
                }
                activity.setupContinueButton(bean);
                break;

        }
    }
}
