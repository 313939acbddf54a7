/*
 * Pull-to-refresh handler for the word book list: pulling down does nothing, while pulling up
 * creates a RefreshWordsTask for the current book and starts it.
 */
package com.drasato.recite.android.ui.activity.etc;

import android.os.AsyncTask;
import android.widget.ListView;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pullTorefresh.library.PullToRefreshBase;

@NBSInstrumented
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final WordBookDetailActivity activity;

    PullRefreshListener(WordBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The new task is stored on the activity before it starts, replacing any earlier one, so
        // the activity always holds the latest.
        activity.refreshTask = activity.new RefreshWordsTask(activity.bookId);
        AsyncTask task = activity.refreshTask;
        // Starts the task with an empty parameter array through the tracing wrapper.
        Object[] params = new Object[0];
        if (!(task instanceof AsyncTask)) {
            task.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute(task, params);
        }
    }

}
