/*
 * Click listener whose only real work is fragment.uploadDatabase(), run between the trace engine's
 * enter and exit calls. The log line is its only other effect.
 */
package com.drasato.recite.android.ui.fragment.main;

import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DeleteCollectClick implements View.OnClickListener {
        final PlanDisplayFragment fragment;

        DeleteCollectClick(PlanDisplayFragment planDisplayFragment) {
            this.fragment = planDisplayFragment;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            VdsAgent.onClick(this, v);
            Log.e("ocean", " ++++++++  showDeleteCollectDialog --- ");
            // Each click makes another call; nothing here blocks a second click while an earlier
            // upload is still running.
            fragment.uploadDatabase();
            NBSEventTraceEngine.onClickEventExit();
        }
    }
