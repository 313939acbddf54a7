/*
 * Click handler for one hot-search keyword view. It puts its keyword into the activity's search
 * box and runs the search, reaching the activity through the HotSearchCallback that created it.
 */
package com.drasato.recite.android.ui.activity.team.search;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HotSearchItemClickListener implements View.OnClickListener {

    final HotSearchCallback owner;
    final String keyword;

    HotSearchItemClickListener(HotSearchCallback owner, String keyword) {
        super();
        this.owner = owner;
        this.keyword = keyword;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Sets the box first and then searches, the same order the history-click path uses.
        owner.activity.searchEditText.setText(keyword);
        owner.activity.doSearch();
        NBSEventTraceEngine.onClickEventExit();
    }
}
