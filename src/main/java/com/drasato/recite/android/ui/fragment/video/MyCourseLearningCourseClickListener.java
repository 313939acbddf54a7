/*
 * Click handler for a course in the learning list. It fetches the model at a fixed position from
 * the fragment's items and passes it to openLearningCourse rather than openCourse.
 */
package com.drasato.recite.android.ui.fragment.video;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.models.vmodel.MyCourseModel;

@NBSInstrumented
class MyCourseLearningCourseClickListener implements View.OnClickListener {

    final MyCourseLearningFragment.MyCourseLearningAdapter adapter;
    /**
     * Set at construction and used only on click. The items list must still hold an entry at this
     * index then, or get throws IndexOutOfBoundsException.
     */
    final int position;

    MyCourseLearningCourseClickListener(MyCourseLearningFragment.MyCourseLearningAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // The lookup goes through adapter.fragment, so the adapter's fragment field must be set
        // before any click arrives.
        MyCourseModel item = adapter.fragment.items.get(position);
        adapter.fragment.openLearningCourse(item);
        NBSEventTraceEngine.onClickEventExit();
    }
}
