/*
 * Cancel handler for a personal-info confirm dialog. The tap only closes the dialog, with no
 * activity call, between the usual trace enter and exit calls.
 */
package com.drasato.recite.android.ui.activity.personinfo;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;

/**
 * Description: 个人信息页确认弹窗取消事件
 */
@NBSInstrumented
class PersonalInfoConfirmDismissListener implements View.OnClickListener {
    final ConfirmDialog dialog;
    final PersonalInfoActivity activity;


    PersonalInfoConfirmDismissListener(PersonalInfoActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // The dialog is the one given at construction, so each dialog needs its own listener
        // instance.
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
