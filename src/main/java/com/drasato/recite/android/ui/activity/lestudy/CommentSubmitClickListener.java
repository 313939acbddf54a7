/*
 * Click handler for the comment screen's submit control. It reads the current text of
 * ActivityEditText's contentEdit and passes it, possibly empty, to sendComment with no checks.
 * NBSEventTraceEngine's enter and exit calls bracket the handler, and VdsAgent records the click.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CommentSubmitClickListener implements View.OnClickListener {
    final ActivityEditText activityEditText;

    CommentSubmitClickListener(ActivityEditText activityEditText) {
        this.activityEditText = activityEditText;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        String result = activityEditText.contentEdit.getText().toString();
        activityEditText.sendComment(result);
        NBSEventTraceEngine.onClickEventExit();
    }
}
