package com.drasato.recite.android.ui.activity.team;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Click listener that opens TeamActivity from the fragment's host activity.
 */
@NBSInstrumented
class TeamListFragment$1 implements View.OnClickListener {
    final /* synthetic */ TeamListFragment this$0;

    TeamListFragment$1(TeamListFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The enter and exit trace calls bracket the whole handler, so the exit call must stay
        // last if the body grows.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(this.this$0.getActivity(), TeamActivity.class);
        FragmentActivity fragmentActivity = this.this$0.getActivity();
        // The Context branch starts the activity through VdsAgent. The other branch calls
        // startActivity directly.
        if (fragmentActivity instanceof Context) {
            VdsAgent.startActivity((Context) fragmentActivity, intent);
        } else {
            fragmentActivity.startActivity(intent);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
