/*
 * Click handler that passes the program's customer key from getCustomerQQAndroidKey to
 * PermissionUtils.openQq, using the adapter's context, between the tracing enter and exit calls.
 */
package com.drasato.recite.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.models.model.ProgramModel;
import com.drasato.recite.dbsync.PermissionUtils;

@NBSInstrumented
class CustomerQqClickListener implements View.OnClickListener {

    final ProgramAdapter outer;
    final ProgramModel program;

    CustomerQqClickListener(ProgramAdapter outer, ProgramModel program) {
        this.outer = outer;
        this.program = program;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // The key comes from the program captured at construction, so each listener acts on the
        // row it was built for, even after the adapter binds other data.
        PermissionUtils.openQq(this.outer.context, this.program.getCustomerQQAndroidKey());
        NBSEventTraceEngine.onClickEventExit();
    }
}
