/*
 * Click handler on WebViewActivity's load-error dialog. It retries by opening the word-card list
 * for the current book and then closes the dialog.
 */
package com.drasato.recite.android.ui.activity.load;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.book.BookIdHolder;
import com.drasato.recite.dbsync.ActivityNavigator;

@NBSInstrumented
class RetryLoadClickListener implements View.OnClickListener {

    final WebViewActivity activity;

    RetryLoadClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // The book id is read at click time. The call matches the load handler's code-1 path,
        // which opens the same list with "0" as its last argument.
        int vocabularyId = BookIdHolder.getBookId();
        ActivityNavigator.openWordCardList(activity, activity.isNew, vocabularyId, "0");
        activity.dialogLearnLoadError.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
