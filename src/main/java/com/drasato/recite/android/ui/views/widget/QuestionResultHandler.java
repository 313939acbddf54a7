/*
 * Decides what follows a question result once message 0 arrives. Without a stored result nothing
 * happens, and other message codes are ignored.
 */
package com.drasato.recite.android.ui.views.widget;

import android.os.Handler;
import android.os.Message;

import com.drasato.recite.model.ReviewMode;
import com.drasato.recite.model.StudyTestStatus;
import com.drasato.recite.preference.StudyPreferences;
import com.drasato.recite.models.model.ExamNextWordModel;
import com.drasato.recite.models.vmodel.QuestionReslutModel;

class QuestionResultHandler extends Handler {
    final TestWordEtcView etcView;

    QuestionResultHandler(TestWordEtcView testWordEtcView) {
        this.etcView = testWordEtcView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            QuestionReslutModel res = this.etcView.questionResult;
            if (res == null) {
                return;
            }
            ExamNextWordModel examModel = res.getExamModel();
            // A result that is not a studied-again test calls showQuestion(false). A studied-again
            // test of a new word with intensify status 1 hides the continue button and requests
            // the next word. Every other studied-again case also calls showQuestion(false).
            if (examModel == null
                    || examModel.getStatus() != StudyTestStatus.STUDYED_ANGAIN_TEST.getStatus()) {
                this.etcView.showQuestion(false);
            } else if (StudyPreferences.getInstance().getIntensifyStatus(this.etcView.context) == 1
                    && examModel.getType() == ReviewMode.NEW.getType()) {
                this.etcView.hideContinueButton();
                this.etcView.answerListener.requestNextWord();
            } else {
                this.etcView.showQuestion(false);
            }
        }
    }
}
