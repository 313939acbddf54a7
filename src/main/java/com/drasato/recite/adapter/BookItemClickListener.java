/*
 * Handles a click on a row of EtcGroupAdapter by passing the row's position to the adapter's item
 * click listener. Instrumentation enter and exit calls bracket the forwarding call.
 */
package com.drasato.recite.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BookItemClickListener implements View.OnClickListener {
    final EtcGroupAdapter owner;
    /**
     * Captured when the row is bound, so the index is the one that row had at bind time.
     */
    final int position;

    BookItemClickListener(EtcGroupAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Reads the adapter's package-private listener field. EtcGroupAdapter attaches this
        // handler only while that field is non-null.
        owner.itemClickListener.onItemClick(position);
        NBSEventTraceEngine.onClickEventExit();
    }
}
