/*
 * Message handler for the activity. Message what 2 passes the message object, cast to an exam
 * test, to refreshExam. What 1 and every other code do nothing.
 */
package com.drasato.recite.android.ui.activity.more;

import android.os.Handler;
import android.os.Message;

import com.drasato.recite.models.model.examtest.ExamTestBean;

class ClockInHandler2 extends Handler {

    final ClockInActivity activity;

    ClockInHandler2(ClockInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                break;
            case 2:
                ExamTestBean examTest = null;
                // The obj must be an ExamTestBean or null; a null obj is forwarded to refreshExam
                // as null.
                if(msg.obj != null) {
                    examTest = (ExamTestBean) msg.obj;
                }
                activity.refreshExam(examTest);
                break;
            default:
                break;
        }
    }
}
