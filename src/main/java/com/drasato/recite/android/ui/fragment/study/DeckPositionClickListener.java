/*
 * Click handler bound to one fixed position, which it hands to the fragment's itemSelector. One
 * instance is built per item, so each view carries its own index.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DeckPositionClickListener implements View.OnClickListener {

    final DeckTargetSelectFragment fragment;

    final int position;

    DeckPositionClickListener(DeckTargetSelectFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The tracing enter and exit calls bracket the real work. Exit runs last so the traced
        // span includes the select call.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        fragment.itemSelector.select(position);
        NBSEventTraceEngine.onClickEventExit();
    }
}
