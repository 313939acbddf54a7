/*
 * Submits an exam score and word group through ExamFacade and shows the returned result model on
 * an ExamResultView. Request errors call onLoadFailed.
 */
package com.drasato.recite.android.account;

import com.drasato.recite.android.view.callback.ExamResultView;
import com.drasato.recite.manager.ExamFacade;
import com.drasato.recite.models.model.ExamResultModel;
import com.drasato.recite.login2.RequestCallback;

import java.io.Serializable;
import java.util.List;

public class ExamResultPresenter {

    private ExamResultView view;

    public ExamResultPresenter(ExamResultView view) {
        this.view = view;
    }

    public void loadExamResult(int answerScore, String wordGroup) {
        // Score and word group are forwarded unchanged, and the result comes back through
        // ExamResultCallback.
        ExamFacade.getInstance().submitExamLevel(answerScore, wordGroup, new ExamResultCallback());
    }

    private class ExamResultCallback implements RequestCallback {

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
            // The whole model reaches the view only when both it and its data are non-null.
            // Otherwise the view gets no call, not even onLoadFailed.
            if (bean != null) {
                ExamResultModel model = (ExamResultModel) bean;
                if (model.getData() != null) {
                    view.showExamResult(model);
                }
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
