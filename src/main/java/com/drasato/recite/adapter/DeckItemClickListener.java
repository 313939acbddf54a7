/*
 * Forwards a click on a deck row to DeckAdapter's item click listener with the position captured
 * at bind time, wrapped in instrumentation enter and exit calls.
 */
package com.drasato.recite.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DeckItemClickListener implements View.OnClickListener {
    final DeckAdapter owner;
    final int position;

    DeckItemClickListener(DeckAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Reads the adapter's listener field. DeckAdapter attaches this handler only while that
        // field is non-null.
        owner.itemClickListener.onItemClick(position);
        NBSEventTraceEngine.onClickEventExit();
    }
}
