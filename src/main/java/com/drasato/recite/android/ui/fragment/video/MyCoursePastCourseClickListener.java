/*
 * Click handler for a course in the past course list. It takes the model at a fixed position from
 * the fragment's items and opens it with openCourse.
 */
package com.drasato.recite.android.ui.fragment.video;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.models.vmodel.MyCourseModel;

@NBSInstrumented
class MyCoursePastCourseClickListener implements View.OnClickListener {

    final MyCoursePastFragment.MyCoursePastAdapter adapter;
    /**
     * Captured when the listener is made and resolved against items only on click. An index at or
     * beyond the list's current size makes get throw.
     */
    final int position;

    MyCoursePastCourseClickListener(MyCoursePastFragment.MyCoursePastAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Reading through adapter.fragment means the adapter must still reference its fragment
        // when the view is clicked.
        MyCourseModel item = adapter.fragment.items.get(position);
        adapter.fragment.openCourse(item);
        NBSEventTraceEngine.onClickEventExit();
    }
}
