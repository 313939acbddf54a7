/*
 * Handles a click on a left dialog button on the plan screen. Besides logging, its only work is
 * fragment.refreshTabs(), run between the trace engine's enter and exit calls. This is the same
 * call DeviceChangeCallback makes on its outcomes that show no dialog.
 */
package com.drasato.recite.android.ui.fragment.main;

import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LeftButtonClick implements View.OnClickListener {
        final PlanDisplayFragment fragment;

        LeftButtonClick(PlanDisplayFragment planDisplayFragment) {
            this.fragment = planDisplayFragment;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            VdsAgent.onClick(this, v);
            Log.e("ocean", " ++++++++  mLeftOnOnClickListener --- ");
            // No dialog is dismissed here.
            fragment.refreshTabs();
            NBSEventTraceEngine.onClickEventExit();
        }
    }
