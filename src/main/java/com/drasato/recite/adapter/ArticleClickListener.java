/*
 * Handles a tap on one article row: it logs a "clickArticles" analytics event and passes the
 * article to ActivityNavigator.handleOperation, using the adapter's context, which it reaches
 * through the holder.
 */
package com.drasato.recite.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.models.dto.ArticleListModel;
import com.drasato.recite.manager.AnalyticsTracker;

@NBSInstrumented
class ArticleClickListener implements View.OnClickListener {

    final ArticleListAdapter.ArticleViewHolder holder;
    final ArticleListModel.ArticleModel model;

    ArticleClickListener(ArticleListAdapter.ArticleViewHolder holder, ArticleListModel.ArticleModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The NBS enter and exit calls wrap all of the handler's work, so any new step belongs
        // between them.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        AnalyticsTracker.getInstance().onEvent(holder.getAdapter().context, "clickArticles");
        // The model id must be a decimal integer string, because Integer.parseInt otherwise throws
        // NumberFormatException and the exit trace call below would not run.
        ActivityNavigator.handleOperation(Integer.parseInt(model.getId()), 0, "", "", "9", holder.getAdapter().context);
        NBSEventTraceEngine.onClickEventExit();
    }
}
