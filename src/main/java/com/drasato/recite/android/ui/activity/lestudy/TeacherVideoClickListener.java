/*
 * Opens the item behind a tapped row of ActivityTeacherDetail's video list. It passes the model's
 * id, product id and type to ActivityNavigator.handleOperation, with the two string arguments left
 * empty.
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

@NBSInstrumented
class TeacherVideoClickListener implements AdapterView.OnItemClickListener {
    final ActivityTeacherDetail activity;

    TeacherVideoClickListener(ActivityTeacherDetail activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        VdsAgent.onItemClick(this, parent, view, position, id);
        VideoModel model = activity.videos.get(position);
        // The id and product id are stored as strings and parsed here, so "128" becomes 128. A
        // null or non-numeric value throws NumberFormatException.
        ActivityNavigator.handleOperation(
                Integer.parseInt(model.getId()),
                Integer.parseInt(model.getProductID()),
                "", "", model.getType(),
                activity);
        NBSEventTraceEngine.onItemClickExit();
    }
}
