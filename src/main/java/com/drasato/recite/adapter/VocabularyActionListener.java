/*
 * Handles a tap on an activity-type vocabulary row, routing by the activity status captured when
 * the row was bound. Statuses 0, 1, 2, 3, 5, 6 and 8 pass the activity and product ids to
 * ActivityNavigator.handleOperation with the active course type. Statuses 4 and 7 open
 * ProgramActivity. Any other status does nothing between the trace calls.
 */
package com.drasato.recite.adapter;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.activity.more.ProgramActivity;
import com.drasato.recite.model.CourseType;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.models.model.VocabularyListModel;

@NBSInstrumented
class VocabularyActionListener implements View.OnClickListener {

    final VocabularyListAdapter adapter;
    final int activityStatus;
    final VocabularyListModel.DataEntity.VocabularyEntity vocabulary;

    VocabularyActionListener(VocabularyListAdapter adapter, int activityStatus, VocabularyListModel.DataEntity.VocabularyEntity vocabulary) {
        this.adapter = adapter;
        this.activityStatus = activityStatus;
        this.vocabulary = vocabulary;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // These groups line up with the button texts that bindActiveItem sets for the same status:
        // the sign-up and study statuses go through the navigator, while 4 and 7 open the program
        // screen.
        switch (activityStatus) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 8: {
                // getValue() + "" turns the course type value into the string form that
                // handleOperation takes.
                ActivityNavigator.handleOperation(vocabulary.getActivityID(), vocabulary.getProductId(),
                        "", "", CourseType.active_course.getValue() + "", adapter.context);
                break;
            }
            case 4:
            case 7: {
                Intent intent = new Intent(adapter.context, ProgramActivity.class);
                adapter.context.startActivity(intent);
            }
            break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
