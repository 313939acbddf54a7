/*
 * Edits the plan ranges of the form returned by CreateTeamActivity.getTeamPlan. PlanItemAdapter
 * shows dayCount range rows and then one add row; its row listeners receive the adapter and the
 * row position. After showTruck, timeBeanList is the form's own list object. A removal goes
 * through removePlan's confirm dialog to cancelPlan, which shrinks both counts and stores the list
 * back in the form.
 */
package com.drasato.recite.android.ui.fragment.team;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.team.CreateTeamActivity;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.models.model.team.CreateTeamTruck;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建班组第二页: the study plan, one row per date range, with a last row that adds a range.
 */
public class CreateTeamPlanFragment extends Fragment {
    /**
     * Holds the ranges by row position. It can be shorter than dayCount, in which case the rows
     * past its end show placeholders.
     */
    List<CreateTeamTruck.TimeBean> timeBeanList = new ArrayList<>();
    /** Rows shown; a row may still have no TimeBean until its start date is picked. */
    int dayCount = 1;
    PlanItemAdapter planAdapter;
    Dialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_team_plan, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_team_plan);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        planAdapter = new PlanItemAdapter(this);
        recyclerView.setAdapter(planAdapter);
        // Drawn from the form's plan, which may already hold ranges from an earlier pass through
        // this page.
        showTruck(((CreateTeamActivity) getActivity()).getTeamPlan());
        return view;
    }

    /** Shows the form's plan ranges. */
    public void showTruck(CreateTeamTruck truck) {
        // A null list keeps the defaults, and an empty list still shows one row because dayCount
        // stays at least 1. For example, 3 ranges give dayCount 3 and 4 items including the add
        // row.
        if (truck.getmTimeBeanList() != null) {
            timeBeanList = truck.getmTimeBeanList();
            dayCount = Math.max(1, timeBeanList.size());
        }
        // showTruck can run before onCreateView has made the adapter.
        if (planAdapter != null) {
            planAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws every row from the current dayCount and timeBeanList.
     */
    void refreshDays() {
        planAdapter.notifyDataSetChanged();
    }

    /** Asks before a range is removed. */
    void removePlan(int position) {
        // PlanCancelClickListener gets the tapped row's position for all three buttons of the
        // dialog.
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_create_team_plan_cancel);
        PlanCancelClickListener listener = new PlanCancelClickListener(this, position);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(listener);
        dialog.findViewById(R.id.btn_dialog_sure).setOnClickListener(listener);
        dialog.findViewById(R.id.btn_dialog_cancel).setOnClickListener(listener);
        dialog.show();
    }

    void cancelPlan(int position) {
        // A row past the list's end has no TimeBean, so only dayCount shrinks. For example, with 2
        // ranges and 3 rows, removing row 2 leaves the list alone and sets dayCount to 2.
        if (position < timeBeanList.size()) {
            timeBeanList.remove(position);
        }
        // dayCount never drops below 1, which matches the first row having no remove button.
        if (dayCount > 1) {
            dayCount--;
        }
        planAdapter.notifyDataSetChanged();
        ((CreateTeamActivity) getActivity()).getTeamPlan().setmTimeBeanList(timeBeanList);
    }

    static class PlanItemViewHolder extends RecyclerView.ViewHolder {
        TextView startDateView;
        TextView finishDateView;
        TextView daysView;
        View removeView;

        PlanItemViewHolder(View itemView) {
            super(itemView);
            startDateView = itemView.findViewById(R.id.tv_plan_start);
            finishDateView = itemView.findViewById(R.id.tv_plan_finish);
            daysView = itemView.findViewById(R.id.tv_plan_days);
            removeView = itemView.findViewById(R.id.iv_plan_remove);
        }
    }

    static class AddViewHolder extends RecyclerView.ViewHolder {
        AddViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Items 0 to dayCount-1 are range rows and item dayCount is the add row, which is why
     * getItemCount is dayCount + 1.
     */
    static class PlanItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_PLAN = 0;
        private static final int TYPE_ADD = 1;
        final CreateTeamPlanFragment fragment;

        PlanItemAdapter(CreateTeamPlanFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public int getItemViewType(int position) {
            // For example, dayCount 2 gives plan, plan, add for positions 0, 1 and 2.
            return position < fragment.dayCount ? TYPE_PLAN : TYPE_ADD;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_ADD) {
                View view = inflater.inflate(R.layout.item_create_team_plan_add, parent, false);
                // The add row's listener is set once when its view is made, because that view
                // shows no per-position data.
                view.setOnClickListener(new PlanIncrementClickListenerA(this));
                return new AddViewHolder(view);
            }
            return new PlanItemViewHolder(inflater.inflate(R.layout.item_create_team_plan, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The add row has nothing to bind.
            if (!(viewHolder instanceof PlanItemViewHolder)) {
                return;
            }
            PlanItemViewHolder holder = (PlanItemViewHolder) viewHolder;
            // A row without a TimeBean shows the placeholder texts and hides the day count.
            CreateTeamTruck.TimeBean bean = position < fragment.timeBeanList.size() ? fragment.timeBeanList.get(position) : null;
            String start = bean == null ? null : bean.getStartTime();
            String finish = bean == null ? null : bean.getFinishTime();
            holder.startDateView.setText(TextUtils.isEmpty(start) ? "开始时间" : start);
            holder.finishDateView.setText(TextUtils.isEmpty(finish) ? "截止时间" : finish);
            if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(finish)) {
                holder.daysView.setVisibility(View.VISIBLE);
                // The count includes both ends. DateUtils.diff returns the day difference as a
                // string for yyyy-MM-dd dates and one is added, so equal dates show 1 and a finish
                // two days after the start shows 3.
                holder.daysView.setText((Integer.parseInt(DateUtils.diff(start, finish, "yyyy-MM-dd", "d")) + 1) + "天");
            } else {
                holder.daysView.setVisibility(View.GONE);
            }
            // Fresh listeners on every bind carry the current position and holder.
            holder.startDateView.setOnClickListener(new StartDateClickListener(this, position, holder));
            holder.finishDateView.setOnClickListener(new FinishDateClickListener(this, position, holder));
            // The first range has no remove button, so at least one range row always stays.
            holder.removeView.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
            holder.removeView.setOnClickListener(new PlanRemoveClickListenerA(this, position));
        }

        @Override
        public int getItemCount() {
            return fragment.dayCount + 1;
        }
    }
}
