/*
 * Plays the video at a fixed list position through the view holder's fragment, bracketed by the
 * tracing enter and exit calls.
 */
package com.drasato.recite.android.ui.fragment.video;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class VideoItemClickListener implements View.OnClickListener {
    /**
     * The position is captured at construction, so a click plays whatever playVideo finds at that
     * index until a new listener is bound.
     */
    final int position;
    final VideoCourseListFragment.CourseViewHolder owner;
    VideoItemClickListener(VideoCourseListFragment.CourseViewHolder courseViewHolder, int position) {
        this.owner = courseViewHolder;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this,v);
        owner.fragment.playVideo(position);
        NBSEventTraceEngine.onClickEventExit();
    }
}
