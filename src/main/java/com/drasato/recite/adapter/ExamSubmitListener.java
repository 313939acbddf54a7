/*
 * Handles the evaluation submit tap. It logs an analytics event, joins the recorded answers into
 * one string, opens the result screen with that string, and then stores the same string for the
 * assessment.
 */
package com.drasato.recite.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.dao2.WordEvaluateDao;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.StringUtils;

@NBSInstrumented
class ExamSubmitListener implements View.OnClickListener {

    final QuestionAdapter.SubmitHolder submitHolder;

    ExamSubmitListener(QuestionAdapter.SubmitHolder holder) {
        submitHolder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);

        AnalyticsTracker.getInstance().onEvent(submitHolder.adapter.activity, "myWordEvaluatePageSubmit");
        // When ListUtils reports the answers map as empty, nothing is opened or stored, though the
        // event is still logged.
        if (!ListUtils.isEmpty(submitHolder.adapter.answers)) {
            String answers = "";
            // Builds "questionId:optionId" pairs joined by ";", so {3=7, 5=9} gives "3:7;5:9". The
            // pair order follows the HashMap key iteration, not question order.
            for (Integer questionId : submitHolder.adapter.answers.keySet()) {
                if (StringUtils.isEmpty(answers)) {
                    answers = questionId + ":" + submitHolder.adapter.answers.get(questionId);
                } else {
                    answers += (";" + questionId + ":" + submitHolder.adapter.answers.get(questionId));
                }
            }
            // The result screen is opened before the evaluation is written, and both use the same
            // assessment id and answer string.
            ActivityNavigator.openEvaluateResult(submitHolder.adapter.activity, submitHolder.adapter.questionData.getAssessmentId(), answers, true);
            new WordEvaluateDao().insertEvaluation(submitHolder.adapter.questionData.getAssessmentId(), answers);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
