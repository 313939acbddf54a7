/*
 * Checks and stores a picked finish date for one plan row. The date is accepted only when the row
 * already has a bean and the date is not before that bean's start date. It then shows the
 * inclusive day count on the row and hands the whole list to the activity's team plan; a rejected
 * date returns early, so neither of those steps runs.
 */
package com.drasato.recite.android.ui.fragment.team;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;


import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.android.ui.activity.team.CreateTeamActivity;
import com.drasato.recite.android.ui.views.widget.CustomDatePickerDialog;
import com.drasato.recite.dbsync.DateUtils;

class FinishDatePickedListener implements CustomDatePickerDialog.OnDateCallBackListener {

    final FinishDateClickListener parent;

    FinishDatePickedListener(FinishDateClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDateSelected(String date) {
        // A finish date needs an existing bean at this position, and StartDatePickedListener is
        // where beans are created; without one the user is asked to set the start time and nothing
        // is stored.
        if (parent.planAdapter.fragment.timeBeanList.size() > parent.position && parent.planAdapter.fragment.timeBeanList.get(parent.position) != null) {
            long finishM = DateUtils.parseTime(date, "yyyy-MM-dd");
            String startTime = parent.planAdapter.fragment.timeBeanList.get(parent.position).getStartTime();
            long startM = DateUtils.parseTime(startTime, "yyyy-MM-dd");
            // Both dates are parsed with the same yyyy-MM-dd pattern and compared as millisecond
            // values, so a finish equal to the start passes and a one-day plan is allowed.
            if (finishM < startM) {
                Toast toast = Toast.makeText(parent.planAdapter.fragment.getActivity(), "截止时间不能早于开始时间", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                return;
            } else {
                parent.planAdapter.fragment.timeBeanList.get(parent.position).setFinishTime(date);
                parent.holder.finishDateView.setText(date);
            }
        } else {
            Toast toast = Toast.makeText(parent.planAdapter.fragment.getActivity(), "请设置开始时间", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        // The day label is shown only when both strings are non-empty; if either is empty the
        // label keeps its previous text and visibility.
        if (!TextUtils.isEmpty(parent.planAdapter.fragment.timeBeanList.get(parent.position).getStartTime())
                && !TextUtils.isEmpty(parent.planAdapter.fragment.timeBeanList.get(parent.position).getFinishTime())) {
            parent.holder.daysView.setVisibility(View.VISIBLE);
            String startTime = parent.planAdapter.fragment.timeBeanList.get(parent.position).getStartTime();
            String endTime = parent.planAdapter.fragment.timeBeanList.get(parent.position).getFinishTime();
            // The diff comes back as a string in days and is parsed to an int; for example a start
            // and finish three days apart give 3, so the label reads 4 followed by 天.
            String days = DateUtils.diff(startTime, endTime, "yyyy-MM-dd", "d");
            int day = Integer.parseInt(days);
            // start and finish day both count
            parent.holder.daysView.setText((day + 1) + "天");
        }
        ((CreateTeamActivity) parent.planAdapter.fragment.getActivity()).getTeamPlan().setmTimeBeanList(parent.planAdapter.fragment.timeBeanList);
    }
}
