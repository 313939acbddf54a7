/*
 * Drives the download button of the evaluation recommendation list, with the same three-way order
 * as the plain download listener. Evaluate mode with a downloaded status starts the
 * recommendation, a book TeamSyncManager already has shows the confirm dialog, and anything else
 * goes to the owner's listener. In evaluate mode it then logs an analytics event.
 */
package com.drasato.recite.adapter;

import android.view.View;

import com.drasato.recite.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.exam.logic.TeamSyncManager;
import com.drasato.recite.models.model.VocabularyListModel;

/**
 *  单词书包评测推荐列表的的下载按钮
 */

@NBSInstrumented
class VocabularyRecommendClickListener implements View.OnClickListener {
    final VocabularyListAdapter owner;

    final String downloadStatus;
    final VocabularyListModel.DataEntity.VocabularyEntity vocabulary;

    VocabularyRecommendClickListener(VocabularyListAdapter owner, String downloadStatus, VocabularyListModel.DataEntity.VocabularyEntity vocabulary) {
        this.owner = owner;
        this.downloadStatus = downloadStatus;
        this.vocabulary = vocabulary;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // The status is matched as text against the download_status_downloaded resource string, so
        // it has to come from that same string to match.
        if(owner.evaluateMode && owner.context.getString(R.string.download_status_downloaded).equals(downloadStatus)){
            owner.startEvaluationRecommend();
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        boolean isJoinGroup = TeamSyncManager.getInstance().hasBook(vocabulary.getVocabularyId());
        if (isJoinGroup){
            owner.showConfirmDialog();
            // Exit is called before each return, so the tracing enter and exit stay paired.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        if (owner.listener != null) {
            owner.listener.onItemClick(vocabulary);
        }
        // The event is logged after the listener call and only in evaluate mode; it fires even
        // when no listener is set.
        if (owner.evaluateMode)
            AnalyticsTracker.getInstance().onEvent(owner.context, "myWordEvaluateRecomDown");
        NBSEventTraceEngine.onClickEventExit();
    }


}
