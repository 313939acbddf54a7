/*
 * Click handler for a program row that opens video playback for the program's activity in the
 * adapter's context. It passes the program's product ID as a number when one is set. The work sits
 * between the trace enter and exit calls, so each click's exit pairs with the enter made at its
 * start.
 */
package com.drasato.recite.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.models.model.ProgramModel;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.StringUtils;

@NBSInstrumented
class ActivityClickListener implements View.OnClickListener {

    final ProgramAdapter outer;
    final ProgramModel program;

    ActivityClickListener(ProgramAdapter outer, ProgramModel program) {
        this.outer = outer;
        this.program = program;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Stays 0 when StringUtils.isEmpty reports the product ID as empty; otherwise the text is
        // parsed, e.g. "42" becomes 42.
        int productId = 0;
        if(!StringUtils.isEmpty(this.program.getProductID())){
            productId = Integer.valueOf(this.program.getProductID());
        }
        ActivityNavigator.openVideoPlay(outer.context, program.getActivityID(), false, productId, "13", true, 0);
        NBSEventTraceEngine.onClickEventExit();
    }
}
