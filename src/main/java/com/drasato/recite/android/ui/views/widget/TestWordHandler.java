/*
 * Carries out the after-answer step of a TestWordView on the Looper this handler is bound to. A
 * message with what 0 and a Boolean obj moves the view on to the next word, either through
 * showNextWord or straight through the answer listener.
 */
package com.drasato.recite.android.ui.views.widget;

import android.os.Handler;
import android.os.Message;

import com.drasato.recite.model.ReviewMode;
import com.drasato.recite.model.StudyTestStatus;
import com.drasato.recite.preference.StudyPreferences;
import com.drasato.recite.models.model.ExamNextWordModel;
import com.drasato.recite.models.vmodel.QuestionReslutModel;

class TestWordHandler extends Handler {

    final TestWordView testWordView;

    TestWordHandler(TestWordView testWordView) {
        this.testWordView = testWordView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only what 0 is handled and other values are ignored. A message that arrives before
        // questionResult exists, or with a null obj, is also dropped.
        switch (msg.what) {
            case 0:
                QuestionReslutModel questionResult = testWordView.questionResult;
                if (questionResult == null) {
                    return;
                }
                if (msg.obj != null) {
                    ExamNextWordModel examWordModel = questionResult.getExamModel();
                    if (examWordModel != null && examWordModel.getStatus() == StudyTestStatus
                            .STUDYED_ANGAIN_TEST.getStatus()) {
                        // For a new word in a retest with intensify status 1, showNextWord is
                        // skipped: the answer state is cleared and the listener is asked for the
                        // next word directly.
                        if (StudyPreferences.getInstance().getIntensifyStatus(testWordView.context) == 1 &&
                                examWordModel.getType() == ReviewMode.NEW.getType()) {
                            testWordView.clearAnswerState();
                            testWordView.answerListener.onNextWord();
                        } else {
                            // obj must be a Boolean, since it is cast here and passed on as
                            // showNextWord's second argument.
                            testWordView.showNextWord(false, (Boolean) msg.obj);
                        }
                    } else {
                        testWordView.showNextWord(false, (Boolean) msg.obj);
                    }
                }
                break;
        }
    }
}
