/*
 * Relays a click on an adapter item to the adapter's OnItemClickListener, if one is set, between
 * analytics trace enter and exit calls.
 */
package com.drasato.recite.android.ui.views.widget.pull;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AdapterClickListener implements View.OnClickListener {
    final  BaseLoadMoreAdapter owner;

    AdapterClickListener(BaseLoadMoreAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        if (owner.onItemClickListener != null) {
            // The position comes from the view tag, which onBindViewHolder sets to the
            // header-adjusted position as an Integer.
            owner.onItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
