/*
 * Click handler for one row of the word library list. It moves the activity's single selection to
 * this row's position and asks wordLibAdapter to redraw the old and new rows. In both branches it
 * then calls onWordLibSelected.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
         * 单词库的点击事件
         */
@NBSInstrumented
class WordLibItemClickListener implements View.OnClickListener {

    final CreateTeamWordLibActivity.WordLibAdapter adapter;
    /**
     * Fixed when the listener is created and used as the new selectedPosition on every click.
     */
    final int position;

    WordLibItemClickListener(CreateTeamWordLibActivity.WordLibAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        if (adapter.activity.selectedPosition == -1) {//说明之前没有选择过
            adapter.activity.selectedPosition = position;
            adapter.activity.wordLibAdapter.notifyItemChanged(position);
            adapter.activity.onWordLibSelected();
        } else {//之前已经有选择的
            // notifyItemChanged only schedules a rebind, so the old row redraws after
            // selectedPosition has changed. Example: selected row 2, click row 5: rows 2 and 5
            // rebind and selectedPosition becomes 5.
            adapter.activity.wordLibAdapter.notifyItemChanged(adapter.activity.selectedPosition);//取消之前选择的状态
            adapter.activity.selectedPosition = position;//设置新的position的值
            adapter.activity.wordLibAdapter.notifyItemChanged(position);//设置新的状态
            // Clicking the row that is already selected refreshes it twice and still calls
            // onWordLibSelected.
            adapter.activity.onWordLibSelected();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
