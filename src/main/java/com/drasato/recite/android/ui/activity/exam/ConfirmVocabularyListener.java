/*
 * Click handler that confirms a vocabulary choice made in the activity's dialog. It closes the
 * dialog, then passes its stored vocabulary entry to the activity's selectVocabulary. Both steps
 * sit inside the tracing engine's enter and exit calls, after an analytics click report.
 */
package com.drasato.recite.android.ui.activity.exam;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.models.model.VocabularyListModel;

@NBSInstrumented
class ConfirmVocabularyListener implements View.OnClickListener {

    final EvaluateActivity activity;

    final VocabularyListModel.DataEntity.VocabularyEntity entity;

    ConfirmVocabularyListener(EvaluateActivity activity, VocabularyListModel.DataEntity.VocabularyEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
		VdsAgent.onClick(this, v);
        // The dialog is dismissed before the selection is made; activity.dialog is read at click
        // time, so it must already be set when this listener fires.
        activity.dialog.dismiss();
        activity.selectVocabulary(entity);
        NBSEventTraceEngine.onClickEventExit();
    }
}
