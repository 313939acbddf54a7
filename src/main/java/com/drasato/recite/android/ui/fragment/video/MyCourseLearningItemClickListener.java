/*
 * Click handler for a learning list item that branches on a status string captured at
 * construction. Status "1" opens by source type and "0" opens by pay type, both with the stored id
 * and product id. Any other value opens the item at the captured position through
 * openLearningCourse.
 */
package com.drasato.recite.android.ui.fragment.video;

import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MyCourseLearningItemClickListener implements View.OnClickListener {

    final MyCourseLearningFragment.MyCourseLearningAdapter adapter;

    final String status;
    final String id;
    final String productId;
    final String sourceType;
    final String payType;

    /**
     * Used only by the fallback branch to index adapter.fragment.items, and it must be in range
     * when the click happens.
     */
    final int position;

    MyCourseLearningItemClickListener(MyCourseLearningFragment.MyCourseLearningAdapter adapter, String status, String id, String productId, String sourceType, String payType, int position) {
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
        // TextUtils.equals is null-safe, so a null status reaches the fallback branch instead of
        // throwing. For example, status "3" also falls through.
        if (TextUtils.equals(status, "1")) {
            adapter.fragment.openBySourceType(id, productId, sourceType);
        } else if (TextUtils.equals(status, "0")) {
            adapter.fragment.openByPayType(id, productId, payType);
        } else {
            // Unlike the free and charge handlers, the fallback here calls openLearningCourse.
            adapter.fragment.openLearningCourse(adapter.fragment.items.get(position));
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
