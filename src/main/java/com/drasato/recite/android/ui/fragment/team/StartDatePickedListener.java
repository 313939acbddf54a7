/*
 * Stores a picked start date for one plan row and creates the row's bean when none exists yet. If
 * a finish date is already set, a start later than it is refused with a toast; otherwise the bean
 * and the row's start view are updated. On every path the adapter then redraws the row and the
 * list is handed to the activity's team plan.
 */
package com.drasato.recite.android.ui.fragment.team;

import android.text.TextUtils;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.android.ui.activity.team.CreateTeamActivity;
import com.drasato.recite.android.ui.views.widget.CustomDatePickerDialog;
import com.drasato.recite.models.model.team.CreateTeamTruck;
import com.drasato.recite.dbsync.DateUtils;

class StartDatePickedListener implements CustomDatePickerDialog.OnDateCallBackListener {

    final StartDateClickListener parent;

    StartDatePickedListener(StartDateClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDateSelected(String date) {
        // An existing bean is checked only against its own finish date; when that is empty, any
        // start is accepted.
        if (parent.planAdapter.fragment.timeBeanList.size() > parent.position && parent.planAdapter.fragment.timeBeanList.get(parent.position) != null) {
            long startM = DateUtils.parseTime(date, "yyyy-MM-dd");
            String finishTime = parent.planAdapter.fragment.timeBeanList.get(parent.position).getFinishTime();
            if (!TextUtils.isEmpty(finishTime)) {
                long finishM = DateUtils.parseTime(finishTime, "yyyy-MM-dd");
                // Only a finish strictly before the start is refused, so equal dates pass; on
                // refusal the bean and the view keep their old start.
                if (finishM < startM) {
                    Toast toast = Toast.makeText(parent.planAdapter.fragment.getActivity(), "截止时间不能早于开始时间", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                } else {
                    parent.planAdapter.fragment.timeBeanList.get(parent.position).setStartTime(date);
                    parent.holder.startDateView.setText(date);
                }
            } else {
                parent.planAdapter.fragment.timeBeanList.get(parent.position).setStartTime(date);
                parent.holder.startDateView.setText(date);
            }


        } else {
            // No bean at this index, either because the list is too short or the slot holds null;
            // the view is set at once and a new bean goes at exactly this index.
            parent.holder.startDateView.setText(date);
            // The new bean holds only the start time and is stored at the row's position.
            CreateTeamTruck.TimeBean timeBean = new CreateTeamTruck.TimeBean();
            timeBean.setStartTime(date);
            // Pads with nulls until the index exists; for example, with size 1 and position 3, two
            // nulls bring the size to 3, and the bean is then appended at index 3.
            while (parent.planAdapter.fragment.timeBeanList.size() < parent.position) {
                parent.planAdapter.fragment.timeBeanList.add(null);
            }
            // True when the slot exists but holds null, in which case the new bean replaces that
            // null.
            if (parent.planAdapter.fragment.timeBeanList.size() > parent.position) {
                parent.planAdapter.fragment.timeBeanList.set(parent.position, timeBean);
            } else {
                parent.planAdapter.fragment.timeBeanList.add(timeBean);
            }
        }
        // Runs after every branch, including a refused date, so the row is rebound from the list
        // after each pick.
        parent.planAdapter.fragment.planAdapter.notifyItemChanged(parent.position);
        ((CreateTeamActivity) parent.planAdapter.fragment.getActivity()).getTeamPlan().setmTimeBeanList(parent.planAdapter.fragment.timeBeanList);
    }
}
