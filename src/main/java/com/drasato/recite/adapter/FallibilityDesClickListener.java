/*
 * Handles taps on a word row's definition area: each tap flips the model's show-definition flag
 * and redraws FallibilityWordHistoryAdapter, whose bind step reads that flag to choose between the
 * definition and the hint text.
 */
package com.drasato.recite.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.models.model.FallibilityWordModel;

/**
 * Toggles whether the definition of a word item is shown.
 */
@NBSInstrumented
class FallibilityDesClickListener implements View.OnClickListener {

    final FallibilityWordHistoryAdapter adapter;
    final FallibilityWordModel model;


    FallibilityDesClickListener(FallibilityWordHistoryAdapter adapter, FallibilityWordModel model) {
        this.adapter = adapter;
        this.model = model;

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // The flag lives on the model, not the view, so a recycled row shows the state of
        // whichever item it binds next.
        model.setShowDes(!model.isShowDes());
        // notifyDataSetChanged rebinds every row, not only the tapped one.
        adapter.notifyDataSetChanged();
        NBSEventTraceEngine.onClickEventExit();
    }

}
