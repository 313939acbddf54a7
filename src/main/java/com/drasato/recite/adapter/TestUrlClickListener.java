/*
 * Click handler that passes the program's test URL to ActivityNavigator.handleOperation with the
 * web course type, using the adapter's context, between the tracing enter and exit calls.
 */
package com.drasato.recite.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.models.model.ProgramModel;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.model.CourseType;

@NBSInstrumented
class TestUrlClickListener implements View.OnClickListener {

    final ProgramAdapter outer;
    final ProgramModel program;

    TestUrlClickListener(ProgramAdapter outer, ProgramModel program) {
        this.outer = outer;
        this.program = program;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        String url = this.program.getTestUrl();
        // The two zeros and the empty string are fixed; only the URL and the web type come from
        // the program and CourseType. The type is sent as a string by joining its value to an
        // empty string.
        ActivityNavigator.handleOperation(0, 0, "", url, CourseType.web.getValue() + "", this.outer.context);
        NBSEventTraceEngine.onClickEventExit();
    }
}
