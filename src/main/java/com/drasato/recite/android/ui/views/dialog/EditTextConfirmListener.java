/*
 * Click listener that closes an input dialog. It first hides the soft keyboard for the given
 * EditText through DialogFactory.hideKeyboard. It acts only while the context is non-null and the
 * dialog is still showing, so taps after dismissal do nothing. The typed text is neither read nor
 * passed on.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class EditTextConfirmListener implements View.OnClickListener {
    final Context context;
    final Dialog dialog;
    final EditText editText;
    final DialogFactory helper;

    EditTextConfirmListener(DialogFactory helper, Context context, Dialog dialog, EditText editText) {
        this.helper = helper;
        this.context = context;
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // 隐藏虚拟键盘并关闭对话框
        if (context != null && this.dialog != null && this.dialog.isShowing()) {
            DialogFactory.hideKeyboard(context, editText);
            this.dialog.dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
