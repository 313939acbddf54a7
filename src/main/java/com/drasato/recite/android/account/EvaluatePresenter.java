/*
 * Requests the evaluation question for a level through ExamFacade and hands the question data to
 * an EvaluateView. Request errors call onLoadFailed.
 */
package com.drasato.recite.android.account;

import com.drasato.recite.android.view.callback.EvaluateView;
import com.drasato.recite.manager.ExamFacade;
import com.drasato.recite.models.model.EvaluateQuestion;
import com.drasato.recite.login2.RequestCallback;

import java.io.Serializable;
import java.util.List;

public class EvaluatePresenter {

    private EvaluateView view;

    public EvaluatePresenter(EvaluateView view) {
        this.view = view;
    }

    public void loadEvaluateQuestion(int level) {
        // The level is passed unchanged, and the reply arrives later on QuestionCallback.
        ExamFacade.getInstance().uploadExamTagById(level, new QuestionCallback());
    }

    private class QuestionCallback implements RequestCallback {

        @Override
        public void onStart2() {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onError(Exception error) {
            view.onLoadFailed();
        }

        @Override
        public void onSuccess(Serializable bean) {
            // A null bean gives the view no call at all. A non-null bean passes getData() on even
            // if that is null.
            if (bean != null) {
                EvaluateQuestion model = (EvaluateQuestion) bean;
                view.showQuestion(model.getData());
            }
        }

        @Override
        public void onListSuccess(List<Serializable> list) {

        }

        @Override
        public void onJson(String message) {

        }
    }
}
