/*
 * Download callback that opens the exam screen for its entry from the adapter's activity, with
 * request code 100. The same call runs from both onStart and onFinish, and error takes no action.
 */
package com.drasato.recite.adapter;

import com.drasato.recite.models.model.examtest.ExamTestBean;
import com.drasato.recite.login2.ActionCallback;
import com.drasato.recite.dbsync.ActivityNavigator;

class ExamTestCallback implements ActionCallback {

    final ExamTestAdapter adapter;
    final ExamTestBean examTest;

    ExamTestCallback(ExamTestAdapter adapter, ExamTestBean examTest) {
        this.adapter = adapter;
        this.examTest = examTest;
    }

    @Override
    public void onStart() {
        ActivityNavigator.openExamTestForResult(adapter.activity, examTest, 100);
    }

    @Override
    public void onFinish() {
        ActivityNavigator.openExamTestForResult(adapter.activity, examTest, 100);
    }

    @Override
    public void error(int code, String msg) {

    }

}
