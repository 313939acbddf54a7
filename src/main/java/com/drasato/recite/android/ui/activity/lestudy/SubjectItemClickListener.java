/*
 * Opens a tapped course of the subject grid. It looks up the entry at the tapped position in the
 * activity's videoList, then passes its id, product id and type to
 * ActivityNavigator.handleOperation. The tracing calls of the two analytics SDKs bracket this
 * step.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.models.vmodel.VideoModel;

/** Written from its caller (ActivitySubject): a course of the subject opens as the teacher page's courses do. */
@NBSInstrumented
class SubjectItemClickListener implements AdapterView.OnItemClickListener {
    final ActivitySubject activity;

    SubjectItemClickListener(ActivitySubject activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The grid position indexes videoList directly, the same list the adapter draws from.
        VideoModel model = activity.videoList.get(position);
        // Id and product id are parsed from strings to ints, and the two text arguments are passed
        // empty.
        ActivityNavigator.handleOperation(
                Integer.parseInt(model.getId()),
                Integer.parseInt(model.getProductID()),
                "", "", model.getType(),
                activity);
        NBSEventTraceEngine.onItemClickExit();
    }
}
