/*
 * Confirm button of the survey dialog on TeamLearnSurveyActivity. It dismisses the dialog, then
 * submits the survey of the stored type through the activity's static submitSurvey, all inside the
 * tracing hooks.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;

 @NBSInstrumented
 class SurveyConfirmClickListener implements View.OnClickListener {
    final TeamLearnSurveyActivity activity;
    final ConfirmDialog dialog;
    /**
     * (none)
     */
    final int surveyType; // 1: cuicu, 0: dianzan

    SurveyConfirmClickListener(TeamLearnSurveyActivity _activity, ConfirmDialog _dialog, int _surveyType) {
        this.activity = _activity;
        this.dialog = _dialog;
        this.surveyType = _surveyType;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        dialog.dismiss();
        // The type is passed unchanged. SurveySubmitCallback branches on the same 1 and 0 values
        // to set its flags, so any new type value needs a matching branch there.
        TeamLearnSurveyActivity.submitSurvey(activity, surveyType);
        NBSEventTraceEngine.onClickEventExit();
    }
}
