/*
 * Turns messages posted to a Handler into updates on the exercise view it holds. The base dispatch
 * runs first, so a message's callback or handleMessage runs before this switch. Codes 1 to 3 first
 * show msg.obj as a toast. Code 2 then reports through the view's onAnswered, and code 3 does the
 * same unless arg1 is 2; in that case it hides the word and passes UNKOWN to the answer listener.
 * Code 4 cancels the view's toast and asks the listener for the next item, and any other code does
 * nothing more.
 */
package com.drasato.recite.android.ui.views.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drasato.recite.model.AnswerResult2;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.dbsync.StringUtils;

class ExerciseMessageHandler extends Handler {
    final WordExerciseBaseView view;

    ExerciseMessageHandler(WordExerciseBaseView wordExerciseBaseView) {
        super();
        this.view = wordExerciseBaseView;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 1:
                // msg.obj is cast to String only when it is non-null; null or empty text shows no
                // toast.
                String content = null;
                if (msg.obj != null) {
                    content = (String) msg.obj;
                }
                if (!StringUtils.isEmpty(content)) {
                    UiHelper.showToast(content);
                }
                break;
            case 2:
                content = null;
                if (msg.obj != null) {
                    content = (String) msg.obj;
                }
                if (!StringUtils.isEmpty(content)) {
                    UiHelper.showToast(content);
                }
                this.view.onAnswered(false, false);
                break;
            case 3:
                content = null;
                if (msg.obj != null) {
                    content = (String) msg.obj;
                }

                if (!StringUtils.isEmpty(content)) {
                    UiHelper.showToast(content);
                }

                int result = msg.arg1;
                if (result == 2) {
                    if (this.view.wordText != null) {
                        this.view.wordText.setVisibility(View.GONE);
                    }

                    // On the day's last word the listener is not called, and the word stays
                    // hidden.
                    if (this.view.questionResult.getExamModel().isLastWordToday()) {
                        return;
                    }

                    this.view.answerListener.onAnswer(this.view.questionResult, AnswerResult2.UNKOWN);
                } else {
                    this.view.onAnswered(false, true);
                }
                break;
            case 4:
                if (this.view.toast != null) {
                    this.view.toast.cancel();
                }

                this.view.answerListener.onNext();
        }

    }
}
