/*
 * Copies the text of the activity's bind info view to the system clipboard and confirms with a
 * toast. The handler is wrapped in the analytics trace calls.
 */
package com.drasato.recite.android.ui.activity.study;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.widget.ToastUtils;

@NBSInstrumented
class WechatCopyClickListener implements View.OnClickListener {

    final WechatBindActivity activity;

    WechatCopyClickListener(WechatBindActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Leading and trailing spaces are trimmed, so a view holding only spaces counts as empty.
        String info = activity.bindInfoView.getText().toString().trim();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Empty text is not copied and shows no toast, and the clipboard keeps its previous
        // content.
        if (!TextUtils.isEmpty(info)) {
            cm.setText(info);
            ToastUtils.showToast(activity, "复制成功");
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
