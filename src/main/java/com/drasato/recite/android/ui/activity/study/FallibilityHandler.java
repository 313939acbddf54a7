/*
 * Main-thread handler that moves the error-prone word practice screen between questions. Message 1
 * carries an answered question's bundle: it shows an optional toast, then opens the error review
 * screen for unknown or wrong answers or else shows the next question. Message 2 ends loading: it
 * hides the dialog, counts the loaded questions and either leaves for the clock-in screen when
 * none remain or shows the next question.
 */
package com.drasato.recite.android.ui.activity.study;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.drasato.recite.android.ui.activity.more.ClockInActivity;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.model.WordStatus;

import com.drasato.recite.dbsync.StringUtils;

class FallibilityHandler extends Handler {

    final ActivityFallibility fallibilityActivity;

    FallibilityHandler(ActivityFallibility fallibilityActivity) {
        this.fallibilityActivity = fallibilityActivity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // The base dispatch still runs first, so posted callbacks and handleMessage keep working
        // before this switch acts on msg.what.
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 1:
                Bundle bundle = msg.getData();
                String toast = bundle.getString("toast");
                if (!StringUtils.isEmpty(toast)) {
                    UiHelper.showToast(toast);
                }

                int answerStatus = bundle.getInt("answerStatus");
                WordStatus status = WordStatus.fromValue(answerStatus);

                if (status == WordStatus.UNKNOW || status == WordStatus.ERROR) {
                    bundle.putSerializable("type", 2);
                    bundle.putBoolean("isTest", true);
                    bundle.putBoolean("isNew", false);

                    // Progress passed on is correct answers so far, a zero middle slot, and the
                    // rest of maxCount; for example 3 correct of 10 gives [3, 0, 7].
                    int[] progressArray = new int[3];
                    progressArray[0] = fallibilityActivity.correctCount;
                    progressArray[1] = 0;
                    progressArray[2] = fallibilityActivity.maxCount - fallibilityActivity.correctCount;
                    bundle.putIntArray("progressArray", progressArray);

                    Intent intent = new Intent(fallibilityActivity, WordErrorShowActivity.class);
                    intent.putExtra("word", bundle);
                    intent.putExtra("bookId",fallibilityActivity.bookId);
                    // Request code 2 identifies this result when the review screen returns.
                    fallibilityActivity.startActivityForResult(intent, 2);
                } else {
                    fallibilityActivity.showNextQuestion();
                }
                break;
            case 2:
                fallibilityActivity.dismissLoadingDialog();
                // A null results list counts as zero, so it also ends the session.
                fallibilityActivity.remainingCount = fallibilityActivity.questionResults != null ? fallibilityActivity.questionResults.size() : 0;
                if (fallibilityActivity.remainingCount <= 0) {
                    ClockInActivity.startClockIn(fallibilityActivity, 8,fallibilityActivity.bookId);
                    fallibilityActivity.cleanUp();
                    fallibilityActivity.finish();
                    return;
                }
                fallibilityActivity.showNextQuestion();
                break;
        }
    }
}
