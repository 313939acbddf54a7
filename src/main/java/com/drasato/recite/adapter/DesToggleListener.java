/*
 * Flips whether one fallibility word's definition is shown when its row's view is tapped. It then
 * asks the owning adapter to redraw every row so the change appears.
 */
package com.drasato.recite.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.models.model.FallibilityWordModel;

@NBSInstrumented
class DesToggleListener implements View.OnClickListener {

    final FallibilityWordAdapter adapter;
    final FallibilityWordModel model;

    DesToggleListener(FallibilityWordAdapter adapter, FallibilityWordModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The tracing enter and exit calls bracket the toggle, so the exit call has to stay last,
        // after the redraw request.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);

        model.setShowDes(!model.isShowDes());
        adapter.notifyDataSetChanged();
        NBSEventTraceEngine.onClickEventExit();
    }
}
