/*
 * Shows the exam's question count and an estimated duration before it starts, and starts the exam
 * when the start text is tapped. The values come from the host ExamTestActivity's ExamTestLogic
 * and exam bean.
 */
package com.drasato.recite.android.ui.fragment.examtest;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.examtest.ExamTestActivity;
import com.drasato.recite.android.ui.fragment.study.BaseFragment;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.exam.logic.ExamTestLogic;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.models.model.examtest.ExamTestBean;

public class ExamTestStartFragment extends BaseFragment implements View.OnClickListener {

    private TextView countText;
    private TextView durationText;

    public static ExamTestStartFragment newInstance() {
        ExamTestStartFragment fragment = new ExamTestStartFragment();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = UiHelper.inflateTaggedView(getContext(), null, ViewSkinType.exam_test_start);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle sis) {
        super.onViewCreated(view, sis);
        initViews();
        updateInfo();
    }

    private void initViews() {
        View panel = getView();
        if (panel == null) return;
        countText = (TextView) panel.findViewById(R.id.count_text);
        durationText = (TextView) panel.findViewById(R.id.time_text);
        // This fragment is the click listener; onClick reacts only to this view's id.
        panel.findViewById(R.id.starttext).setOnClickListener(this);
    }

    /**
     * Estimates 5 to 15 seconds per question, converted to minutes, with the lower bound rounded
     * and the upper rounded up. For 20 questions that gives round(100/60.0)=2 and
     * ceil(300/60.0)=5; for 10 questions it gives 1 and 3.
     */
    private void updateInfo() {
        if (getActivity() == null) {
            return;
        }
        ExamTestLogic examTestLogic = ((ExamTestActivity) getActivity()).getExamTestLogic();
        if (examTestLogic == null) {
            return;
        }
        int size = examTestLogic.getTotalCount();
        //min:5s max:15s
        int minUseTime = (int) Math.round(size * 5 / 60.0);
        int maxUseTime = (int) Math.ceil(size * 15 / 60.0);
        // countText and durationText are set by initViews, which runs first in onViewCreated.
        countText.setText(getString(R.string.format_test_prepare_count, size));
        durationText.setText(getString(R.string.format_test_prepare_time, minUseTime, maxUseTime));
    }

    @Override
    public CharSequence getTitle(Resources r) {
        return null;
    }

    @Override
    public boolean canScroll(int orientation) {
        return false;
    }

    @Override
    public void onScroll(int position, long offset) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.starttext) {
            ExamTestActivity activity = (ExamTestActivity) getActivity();
            ExamTestBean bean = activity.getExamBean();
            // Logs an analytics event by exam bean type, stageTestStart for 0 and dayTestStart for
            // 1 and none for other types, then starts the exam in every case.
            if (bean.getType() == 0) {
                AnalyticsTracker.getInstance().onEvent(activity, "stageTestStart");
            } else if (bean.getType() == 1) {
                AnalyticsTracker.getInstance().onEvent(activity, "dayTestStart");
            }
            activity.startExam();
        }
    }

}
