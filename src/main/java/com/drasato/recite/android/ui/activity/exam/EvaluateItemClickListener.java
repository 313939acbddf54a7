/*
 * Forwards taps on the evaluation grid to the activity's clickItem, passing the tapped item view.
 * The position and id go only to the tracing and analytics hooks.
 */
package com.drasato.recite.android.ui.activity.exam;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class EvaluateItemClickListener implements AdapterView.OnItemClickListener {

    final EvaluateActivity_ViewBinding binding;

    final EvaluateActivity activity;

    EvaluateItemClickListener(EvaluateActivity_ViewBinding binding, EvaluateActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
		VdsAgent.onItemClick(this,parent, view, position, id);
        // Only the item view reaches the activity, so clickItem has to work out which choice was
        // tapped from the view itself.
        activity.clickItem(view);
        NBSEventTraceEngine.onItemClickExit();
    }
}
