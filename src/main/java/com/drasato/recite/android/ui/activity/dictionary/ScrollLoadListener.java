/*
 * Scroll listener that fetches the next page of search results each time the list comes to rest,
 * wherever the scroll position is. It uses the activity's loading flag to keep only one fetch
 * running at a time.
 */
package com.drasato.recite.android.ui.activity.dictionary;

import android.widget.AbsListView;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ScrollLoadListener implements AbsListView.OnScrollListener {
    final SearchWordActivity activity;

    ScrollLoadListener(SearchWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {//滚动状态改变
            // 当不滚动时
            if (activity.loading) { // 加载过程中
                return;
            }
            // While this flag stays true, every later idle state is ignored, so no further page is
            // requested.
            activity.loading = true;
            // The page index is advanced before the task starts.
            activity.pageIndex++; // 加载下一页
            NBSAsyncTaskInstrumentation.execute(activity.new WordSearchTask(), "");
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
