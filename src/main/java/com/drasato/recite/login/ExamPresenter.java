/*
 * Submits an answer string for an assessment id through ExamFacade and shows the graded result in
 * the ExamResultView. A null reply, or one with null data, shows nothing; only a request error
 * calls showLoadError.
 */
package com.drasato.recite.login;

import com.drasato.recite.manager.ExamFacade;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.ExamResultModel;
import com.drasato.recite.view.ExamResultView;

import java.io.Serializable;
import java.util.List;

public class ExamPresenter {

    private ExamResultView view;

    public ExamPresenter(ExamResultView view) {
        this.view = view;
    }

    public void submitExam(int assessmentId, String data) {
        ExamFacade.getInstance().submitExamLevel(assessmentId, data, new ExamResultCallback());
    }

    private class ExamResultCallback implements RequestCallback {
        @Override
        public void onStart2() {
        }

        @Override
        public void onSuccess(Serializable result) {
            if (result == null)
                return;
            ExamResultModel examResultModel = (ExamResultModel) result;
            // Once data is present, the whole model, not just its data, goes to the view.
            if (examResultModel.getData() != null) {
                view.showExamResult(examResultModel);
            }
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
