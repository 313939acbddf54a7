/*
 * Toggles whether a fallibility row shows its definition. On a tap it flips the model's show flag
 * and has FallibilityAdapter redraw, which then renders either the first brief definition or the
 * prompt text.
 */
package com.drasato.recite.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.models.model.FallibilityWordModel;

@NBSInstrumented
class FallibilityDesToggleListener implements View.OnClickListener {

    final FallibilityAdapter adapter;
    final FallibilityWordModel model;

    FallibilityDesToggleListener(FallibilityAdapter adapter, FallibilityWordModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);

        // The flag sits on the model, so the choice follows the word when its row view is
        // recycled.
        model.setShowDes(!model.isShowDes());
        adapter.notifyDataSetChanged();
        NBSEventTraceEngine.onClickEventExit();
    }
}
