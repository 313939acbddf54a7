/*
 * Handles a click on a vocabulary entry in the activity's dialog by closing the dialog and passing
 * the entry to downloadOrEnterReviewActivity.
 */
package com.drasato.recite.android.ui.activity.study;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.models.model.VocabularyListModel;

/**
 * @描述: 单词书弹窗点击事件
 */

@NBSInstrumented
class VocabularyClickListener implements View.OnClickListener {
	final TargetSelectActivity activity;

	final VocabularyListModel.DataEntity.VocabularyEntity vocabulary;

	VocabularyClickListener(TargetSelectActivity activity, VocabularyListModel.DataEntity.VocabularyEntity vocabulary) {
		this.activity = activity;
		this.vocabulary = vocabulary;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
        // The two tracing calls bracket the handler; if the body throws, the exit call at the end
        // is skipped.
        NBSEventTraceEngine.onClickEventEnter(view,this);
		VdsAgent.onClick(this, view);
		activity.dialog.dismiss();
		activity.downloadOrEnterReviewActivity(vocabulary);
        NBSEventTraceEngine.onClickEventExit();
	}
}
