/*
 * Click handler for one second-level tag in CategoryTagAdapter2. It captures the adapter, the
 * group and tag indices and the tag at bind time. On click, it forwards them together with the
 * clicked view to the adapter's OnTagClickListener, between the enter and exit calls of the
 * tracing hooks.
 */
package com.drasato.recite.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.models.model.CategoryModel.CategoryTagChoice.CategoryTag;

/**
 * 给各个标签点击位置添加监听事件
 */
@NBSInstrumented
class CategoryTagClickListener implements View.OnClickListener {

    final CategoryTagAdapter2 adapter;
    final int groupPosition;
    final int tagPosition;
    final CategoryTag categoryTag;

    CategoryTagClickListener(CategoryTagAdapter2 adapter, int groupPosition, int tagPosition, CategoryTag categoryTag) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.tagPosition = tagPosition;
        this.categoryTag = categoryTag;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // The listener is read from the adapter at click time, so it is whatever is set then, not
        // the one present when this handler was created.
        adapter.itemClickListener.onTagClick(v, groupPosition, tagPosition, categoryTag);
        NBSEventTraceEngine.onClickEventExit();
    }
}
