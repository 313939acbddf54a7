/*
 * Handles a click on the confirm button of the team state dialog. It dismisses
 * fragment.teamStateDialog, then calls updateTeamUserState with the group id and operation
 * captured at construction.
 */
package com.drasato.recite.android.ui.fragment.main;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class GroupDialogConfirmClick implements View.OnClickListener {
        final PlanDisplayFragment fragment;
        /**
         * groupId and operation are fixed when the listener is built, so a listener made for one
         * group always acts on that group.
         */
        final int groupId;
        final int operation;
        GroupDialogConfirmClick(PlanDisplayFragment planDisplayFragment, int groupId, int operation) {
            this.fragment = planDisplayFragment;
            this.groupId = groupId;
            this.operation = operation;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            VdsAgent.onClick(this, v);
            // If the dialog field is null at click time, neither the dismiss nor the team update
            // runs, and the click has no effect.
            if (fragment.teamStateDialog != null) {
                fragment.teamStateDialog.dismiss();
                fragment.updateTeamUserState(groupId, operation);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }
