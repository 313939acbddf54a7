/*
 * Click handler that opens TeamInfoActivity for the program's group, using the adapter's context,
 * between the tracing enter and exit calls.
 */
package com.drasato.recite.adapter;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.activity.team.TeamInfoActivity;
import com.drasato.recite.models.model.ProgramModel;

@NBSInstrumented
class GroupInfoClickListener implements View.OnClickListener {

    final ProgramAdapter outer;
    final ProgramModel program;

    GroupInfoClickListener(ProgramAdapter outer, ProgramModel program) {
        this.outer = outer;
        this.program = program;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        Intent mIntent = new Intent(this.outer.context, TeamInfoActivity.class);
        // The group ID is joined to an empty string, e.g. 57 becomes "57", so team_id travels as a
        // String extra rather than an int.
        mIntent.putExtra("team_id", program.getGroupId() + "");
        this.outer.context.startActivity(mIntent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
