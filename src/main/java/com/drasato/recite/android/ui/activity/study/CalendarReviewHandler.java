/*
 * Main-thread message handler that drives calendar review by message code. Code 1 shows the word
 * at the current index. Code 2 stores a question result, shows it and enables the answer buttons.
 * Code 3 shows an optional hint, advances progress and index, then shows the next word. Messages
 * that arrive once the activity is finishing are dropped.
 */
package com.drasato.recite.android.ui.activity.study;

import android.os.Handler;
import android.os.Message;

import com.drasato.recite.models.vmodel.QuestionReslutModel;
import com.drasato.recite.dbsync.UiHelper;

import com.drasato.recite.dbsync.StringUtils;

class CalendarReviewHandler extends Handler {
    final CalendarReviewActivity activity;

    CalendarReviewHandler(CalendarReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (activity.isFinishing()) { // 如果复习窗口完毕,就先不处理
            return;
        }
        switch (msg.what) {

            case 1:
            {
                // The size check keeps showWord from getting an index past the end of the list;
                // e.g. index 5 with 5 words does nothing.
                if (activity.words.size() > activity.currentIndex) {
                    activity.showWord(activity.currentIndex);
                }
            }
            break;

            case 2:
            {
                Object obj = msg.obj;
                // A null obj is ignored, so the master and unknown buttons are only enabled after
                // a non-null result has been stored and shown.
                if (obj != null) {
                    activity.currentResult = (QuestionReslutModel) msg.obj;
                    activity.showQuestion();
                    activity.masterBtn.setEnabled(true);
                    activity.unknownBtn.setEnabled(true);
                }
            }
            break;

            case 3:
            {
                String hint = msg.obj == null ? null : (String) msg.obj;
                if (!StringUtils.isEmpty(hint)) {
                    UiHelper.showToast(hint);
                }
                // Progress counts the word just finished before the index moves on; e.g. at index
                // 2 of 10 words it reports 3 of 10, then shows word 3.
                activity.updateProgress(activity.currentIndex + 1,
                        activity.words.size());
                ++ activity.currentIndex;
                activity.showWord(activity.currentIndex);
            }
            break;
        }
    }
}
