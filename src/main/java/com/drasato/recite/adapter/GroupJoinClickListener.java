/*
 * Click handler that asks the adapter's joinGroup to act on the program's group. It passes the
 * source activity ID, a type of "1", the group info ID, the getGroupRemainder value and the
 * product name.
 */
package com.drasato.recite.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.models.model.ProgramModel;

@NBSInstrumented
class GroupJoinClickListener implements View.OnClickListener {

    final ProgramAdapter outer;
    final ProgramModel program;

    GroupJoinClickListener(ProgramAdapter outer, ProgramModel program) {
        this.outer = outer;
        this.program = program;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // This listener always sends type "1", as a string.
        String type = "1";
        this.outer.joinGroup(this.program.getActivityIDSource(), type , this.program.getGroupInfoId(), this.program.getGroupRemainder(), this.program.getProductName());
        NBSEventTraceEngine.onClickEventExit();
    }
}
