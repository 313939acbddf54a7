/*
 * Query task whose result array fills the study record screen's today and total count texts.
 */
package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.review.StudyCountQuery;

class StudyCountTask extends StudyCountQuery {

    final StudyRecordActivity studyRecordActivity;

    StudyCountTask(StudyRecordActivity studyRecordActivity) {
        this.studyRecordActivity = studyRecordActivity;
    }

    @Override
    protected void onPostExecute(int[] datas) {
        super.onPostExecute(datas);
        int len = datas.length;
        // An empty result changes nothing; otherwise index 0 goes to today and index 1 to total.
        if (len <= 0) {
            return;
        }
        studyRecordActivity.todayCountText.setText(datas[0] + "");
        studyRecordActivity.totalCountText.setText(datas[1] + "");
    }

}
