/*
 * Closes the more-teams screen's popup when the view it is set on is clicked.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

 @NBSInstrumented
 class PopupDismissClickListener implements View.OnClickListener {

    final  MoreTeamActivity activity;

    PopupDismissClickListener(MoreTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Checked for null and showing so a click before the popup exists, or after it closed,
        // does nothing; dismissing fires the popup's dismiss listener if one is set.
        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();

        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
