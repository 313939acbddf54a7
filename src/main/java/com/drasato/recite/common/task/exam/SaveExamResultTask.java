package com.drasato.recite.common.task.exam;

import android.os.AsyncTask;

import com.drasato.recite.exam.logic.ExamTestManager;
import com.drasato.recite.models.model.examtest.ExamResultBean;

/**
 * Stores one finished test's result in the local exam result table, off the main thread. The
 * stored results are sent to the server later by ExamResultUploader.
 */
public class SaveExamResultTask extends AsyncTask<Integer, Void, Void> {

    private final ExamResultBean result;

    public SaveExamResultTask(ExamResultBean result) {
        this.result = result;
    }

    @Override
    protected Void doInBackground(Integer... params) {
        ExamTestManager.getInstance().saveExamResult(result);
        return null;
    }
}
