/*
 * Query task that hands the loaded study record to its screen: the day and word totals go to the
 * top bar, and the recent study times with their dates go to initStudyData.
 */
package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.util.Logger;
import com.drasato.recite.review.StudyRecordQuery;

class StudyRecordTask extends StudyRecordQuery {

    final StudyRecordActivity studyRecordActivity;

    StudyRecordTask(StudyRecordActivity studyRecordActivity) {
        this.studyRecordActivity = studyRecordActivity;
    }

    @Override
    protected void onPostExecute(StudyRecordQuery.StudyRecordBean studyRecordBean) {
        // A null result is only logged as a warning, leaving the screen unfilled.
        if (studyRecordBean == null) {
            Logger.warn("StudyRecordActivity", "加载累计学习记录数据时，没有获取到正确数据");
            return;
        }

        int days = studyRecordBean.getDays();
        int nums = studyRecordBean.getNums();
        int[] recentStArr = studyRecordBean.getRecentStudyTimes();
        String[] dateArr = studyRecordBean.getDates();

        studyRecordActivity.initTopBar(days, nums);
        studyRecordActivity.initStudyData(recentStArr, dateArr);
    }

}
