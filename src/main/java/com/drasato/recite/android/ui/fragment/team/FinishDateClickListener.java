/*
 * Opens a date picker for one plan row's finish date. The chosen date comes back through
 * FinishDatePickedListener, which reads the adapter, position and holder kept here to update that
 * row's bean and views.
 */
package com.drasato.recite.android.ui.fragment.team;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.widget.CustomDatePickerDialog;

@NBSInstrumented
class FinishDateClickListener implements View.OnClickListener {

    final CreateTeamPlanFragment.PlanItemAdapter planAdapter;

    /**
     * Row index into the fragment's timeBeanList, captured when the listener is built and never
     * changed afterwards.
     */
    final int position;

    final CreateTeamPlanFragment.PlanItemViewHolder holder;

    FinishDateClickListener(CreateTeamPlanFragment.PlanItemAdapter planAdapter, int position, CreateTeamPlanFragment.PlanItemViewHolder holder) {
        this.planAdapter = planAdapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // A new dialog is built on each click with the fragment's activity as context;
        // VdsAgent.showDialog runs after show so the instrumentation records the dialog once it is
        // displayed.
        CustomDatePickerDialog mCustomDatePickerDialog = new CustomDatePickerDialog(planAdapter.fragment.getActivity());
        mCustomDatePickerDialog.setTitle("截止时间");
        mCustomDatePickerDialog.setDateCallBackListener(new FinishDatePickedListener(this));
        mCustomDatePickerDialog.show();
        VdsAgent.showDialog(mCustomDatePickerDialog);
        NBSEventTraceEngine.onClickEventExit();
    }
}
