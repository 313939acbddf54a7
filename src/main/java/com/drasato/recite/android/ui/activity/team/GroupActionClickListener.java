/*
 * On click, opens a screen through ActivityNavigator.openForResult, passing GroupActivity's
 * requestCode, the current book ID from BookIdHolder and the fixed string 0. It then dismisses the
 * activity's dialog.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.book.BookIdHolder;
import com.drasato.recite.dbsync.ActivityNavigator;

/**
 * 点击后跳转页面并关闭弹窗
 */
@NBSInstrumented
class GroupActionClickListener implements View.OnClickListener {

    final GroupActivity activity;

    GroupActionClickListener(GroupActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The enter and exit trace calls bracket both the navigation and the dismissal, so both
        // fall inside one traced click.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        ActivityNavigator.openForResult(activity, activity.requestCode, BookIdHolder.getBookId(), "0");
        activity.dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
