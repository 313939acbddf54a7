/*
 * Row click handler for the intensify word list that opens the auto detail screen at the tapped
 * row. It passes the whole word list from the adapter's activity so the detail screen can page
 * through it.
 */
package com.drasato.recite.android.ui.activity.study;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.models.model.WordModel;

import java.util.ArrayList;

@NBSInstrumented
class WordDetailClickListener implements View.OnClickListener {
    final IntensifyTestActivity.WordListAdapter adapter;
    final int position;

    WordDetailClickListener(IntensifyTestActivity.WordListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        ArrayList<WordModel> datas = adapter.activity.getWordModels();

        // The intent carries the list, its size, the tapped position as the start index and a flag
        // to show cached data. The position is fixed when the listener is built, so it must match
        // the row it is attached to.
        Intent intent = new Intent(adapter.activity, AutoDetailActivity.class);
        //词语数组集合
        intent.putExtra("wordModels", datas);
        //词语数量
        intent.putExtra("wordCount", datas.size());
        //当前词语
        intent.putExtra("curIndex", position);
        //是否显示缓存词语信息
        intent.putExtra("showCacheData", true);
        adapter.activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
