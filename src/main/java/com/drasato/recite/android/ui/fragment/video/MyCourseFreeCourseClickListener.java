/*
 * Click handler for a course in the free course list. It looks up the model at a fixed position in
 * the fragment's items list and opens it through the fragment's openCourse.
 */
package com.drasato.recite.android.ui.fragment.video;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.models.vmodel.MyCourseModel;

@NBSInstrumented
class MyCourseFreeCourseClickListener implements View.OnClickListener {

    final MyCourseFreeFragment.MyCourseFreeAdapter adapter;
    /**
     * Captured when the listener is built but read only on click. If items has changed since, this
     * index can point at another course or past the end.
     */
    final int position;

    MyCourseFreeCourseClickListener(MyCourseFreeFragment.MyCourseFreeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // The list is read through adapter.fragment, so the adapter must keep its fragment
        // reference for the click to resolve.
        MyCourseModel item = adapter.fragment.items.get(position);
        adapter.fragment.openCourse(item);
        NBSEventTraceEngine.onClickEventExit();
    }
}
