/*
 * Loads an evaluation question for an exam tag: the tag id goes to ExamFacade.uploadExamTag, and
 * the reply's data is shown in the EvaluateView. A null reply is ignored without any view call,
 * while a request error shows the load error.
 */
package com.drasato.recite.login;

import com.drasato.recite.manager.ExamFacade;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.EvaluateQuestion;
import com.drasato.recite.view.EvaluateView;

import java.io.Serializable;
import java.util.List;

public class EvaluatePresenter {

    private EvaluateView view;

    public EvaluatePresenter(EvaluateView view) {
        this.view = view;
    }

    public void loadQuestion(int tagId) {
        ExamFacade.getInstance().uploadExamTag(tagId, new QuestionCallback());
    }

    private class QuestionCallback implements RequestCallback {

        @Override
        public void onStart2() {
        }

        @Override
        public void onSuccess(Serializable result) {
            if (result == null)
                return;
            // A non-null result of another type throws ClassCastException here. Null data is
            // passed to showQuestion as is.
            EvaluateQuestion question = (EvaluateQuestion) result;
            view.showQuestion(question.getData());
        }

        @Override
        public void onListSuccess(List<Serializable> result) {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onError(Exception e) {
            view.showLoadError();
        }

        @Override
        public void onJson(String json) {
        }
    }

}
