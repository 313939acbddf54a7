package com.drasato.recite.android.ui.fragment.video;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.models.vmodel.MyCourseModel;

/**
 * Learning-course tab (the first tab of MyCourseActivity): the past-course tab's list with course
 * state 1, and rows that show the remaining days.
 */
public class MyCourseLearningFragment extends MyCoursePastFragment {

    public MyCourseLearningFragment() {
        courseState = 1;
        emptyTextRes = R.string.no_learning_course_data;
        titleRes = R.string.my_course_learning;
    }

    public static MyCourseLearningFragment newInstance() {
        MyCourseLearningFragment f = new MyCourseLearningFragment();
        f.setArguments(new Bundle());
        return f;
    }

    @Override
    protected void showRemainTime(TextView remainTimeText, MyCourseModel model) {
        // A null or negative validity hides the remaining-days label.
        Integer validity = model.getValidity();
        if (validity == null || validity.intValue() < 0) {
            remainTimeText.setVisibility(View.GONE);
        } else {
            remainTimeText.setVisibility(View.VISIBLE);
            remainTimeText.setText(getString(R.string.remain_day_part, validity));
        }
    }
}
