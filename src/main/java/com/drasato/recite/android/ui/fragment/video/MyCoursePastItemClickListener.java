/*
 * Click handler for a past course list item, routed by a status string captured at construction.
 * Status "1" opens by source type and "0" opens by pay type, each with the stored id and product
 * id. Anything else opens the item at the captured position through openCourse.
 */
package com.drasato.recite.android.ui.fragment.video;

import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MyCoursePastItemClickListener implements View.OnClickListener {

    final MyCoursePastFragment.MyCoursePastAdapter adapter;

    final String status;
    final String id;
    final String productId;
    final String sourceType;
    final String payType;

    /**
     * Consulted only when the status is neither "1" nor "0". It must index an existing entry in
     * adapter.fragment.items at click time.
     */
    final int position;

    MyCoursePastItemClickListener(MyCoursePastFragment.MyCoursePastAdapter adapter, String status, String id, String productId, String sourceType, String payType, int position) {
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
        // TextUtils.equals handles null without throwing, so a null status takes the fallback
        // branch to openCourse.
        if (TextUtils.equals(status, "1")) {
            adapter.fragment.openBySourceType(id, productId, sourceType);
        } else if (TextUtils.equals(status, "0")) {
            adapter.fragment.openByPayType(id, productId, payType);
        } else {
            adapter.fragment.openCourse(adapter.fragment.items.get(position));
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
