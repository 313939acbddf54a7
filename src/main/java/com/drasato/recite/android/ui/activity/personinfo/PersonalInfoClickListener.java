/*
 * Forwards every tap on the personal-info screen to the activity's handleItemClick, traced by NBS
 * and VdsAgent.
 */
package com.drasato.recite.android.ui.activity.personinfo;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Description: 个人信息页点击事件
 */
@NBSInstrumented
class PersonalInfoClickListener implements View.OnClickListener {
    final PersonalInfoActivity activity;

    PersonalInfoClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // The clicked view is not passed on, so handleItemClick works only from activity state.
        activity.handleItemClick();
        NBSEventTraceEngine.onClickEventExit();
    }
}
