/*
 * Handles a click on a right dialog button on the plan screen. It opens the download record screen
 * for result through ActivityNavigator, passing the fragment itself, and runs between the trace
 * engine's enter and exit calls.
 */
package com.drasato.recite.android.ui.fragment.main;

import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.dbsync.ActivityNavigator;

@NBSInstrumented
class RightButtonClick implements View.OnClickListener {
        final PlanDisplayFragment fragment;

        RightButtonClick(PlanDisplayFragment planDisplayFragment) {
            this.fragment = planDisplayFragment;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            VdsAgent.onClick(this, v);
            Log.e("ocean", " ++++++++  mRightOnOnClickListener --- ");

            // Unlike the left button, no tab refresh happens here; the fragment is handed over as
            // the launcher.
            ActivityNavigator.openDownloadRecordForResult(fragment);
            NBSEventTraceEngine.onClickEventExit();
        }
    }
