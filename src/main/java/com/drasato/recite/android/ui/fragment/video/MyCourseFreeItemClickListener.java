/*
 * Click handler for a free course list item that routes on a status string fixed when the listener
 * was built. Status "1" opens through the fragment by id, product id and source type, and "0"
 * opens by id, product id and pay type. Any other value opens the item at the captured position
 * through openCourse.
 */
package com.drasato.recite.android.ui.fragment.video;

import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.models.vmodel.MyCourseModel;

@NBSInstrumented
class MyCourseFreeItemClickListener implements View.OnClickListener {

    final MyCourseFreeFragment.MyCourseFreeAdapter adapter;

    final String status;
    final String id;
    final String productId;
    final String sourceType;
    final String payType;

    /**
     * Index into adapter.fragment.items used only in the fallback branch. It must still be in
     * range at click time, or get throws.
     */
    final int position;

    MyCourseFreeItemClickListener(MyCourseFreeFragment.MyCourseFreeAdapter adapter, String status, String id, String productId, String sourceType, String payType, int position) {
        this.adapter = adapter;
        this.status = status;
        this.id = id;
        this.productId = productId;
        this.sourceType = sourceType;
        this.payType = payType;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // TextUtils.equals treats null safely, so a null status skips both checks and takes the
        // fallback branch rather than throwing.
        if (TextUtils.equals(status, "1")) {
            adapter.fragment.openBySourceType(id, productId, sourceType);
        } else if (TextUtils.equals(status, "0")) {
            adapter.fragment.openByPayType(id, productId, payType);
        } else {
            // The fallback reads the list at click time, not at bind time, so it reflects any
            // change to items since the listener was created.
            MyCourseModel item = adapter.fragment.items.get(position);
            adapter.fragment.openCourse(item);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
