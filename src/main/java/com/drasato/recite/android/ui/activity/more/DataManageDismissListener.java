/*
 * Closes the data-management activity's dataDialog on click. The dismissal sits between the NBS
 * trace enter and exit calls, so the tap is recorded as one traced click, and VdsAgent is notified
 * too.
 */
package com.drasato.recite.android.ui.activity.more;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Description: 数据管理页关闭弹窗点击事件
 */
@NBSInstrumented
class DataManageDismissListener implements View.OnClickListener {
    final DataManageActivity activity;

    DataManageDismissListener(DataManageActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // dataDialog is read at click time, so the activity must have set it before this button
        // can be tapped.
        activity.dataDialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
