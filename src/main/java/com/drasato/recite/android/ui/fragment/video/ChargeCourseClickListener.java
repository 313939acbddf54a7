/*
 * Forwards a click on a charged course row to the owning fragment, looking up the course model by
 * the row position captured when the listener was built, with trace enter and exit calls around
 * the work.
 */
package com.drasato.recite.android.ui.fragment.video;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.models.vmodel.MyCourseModel;

@NBSInstrumented
class ChargeCourseClickListener implements View.OnClickListener {
    final MyCourseChargeFragment.MyCourseChargeAdapter adapter;
    final int position;

    ChargeCourseClickListener(MyCourseChargeFragment.MyCourseChargeAdapter adapter, int position) {
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    VdsAgent.onClick(this, v);
    // The item is looked up at click time, so the fragment's list must still hold an entry at this
    // index or get will throw.
    MyCourseModel model = adapter.fragment.items.get(position);
    adapter.fragment.onCourseClicked(model);
    NBSEventTraceEngine.onClickEventExit();
    }
}
