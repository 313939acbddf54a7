/*
 * Handles the confirm-button click of an input dialog. The dialog is dismissed first, then the
 * configured right-click callback runs with the clicked view. After that, the data listener
 * receives the trimmed text of the edit field and the selected state of the check view. Each
 * callback runs only when the config and that callback are non-null, so one click can fire both,
 * either or neither.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class InputDialogConfirmListener implements View.OnClickListener {

    final DialogFactory dialogFactory;
    final Dialog dialog;
    final DialogEntity listener;
    final EditText inputEdit;
    final TextView checkView;

    InputDialogConfirmListener(DialogFactory dialogFactory, Dialog dialog, DialogEntity dialogConfig, EditText editText, TextView textView) {
        this.dialogFactory = dialogFactory;
        this.dialog = dialog;
        this.listener = dialogConfig;
        this.inputEdit = editText;
        this.checkView = textView;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // 关闭窗口
        dialog.dismiss();

        // 回调任务
        if (listener != null && listener.getRightClickListener() != null) {
            // Runs before the data listener, so the data listener sees any changes this callback
            // makes.
            listener.getRightClickListener().onClick(v);
        }
        if (listener != null && listener.getOnEditTextDataListener() != null) {
            // Trimmed before delivery, so "  apple " arrives as "apple" and an all-blank field
            // arrives as an empty string.
            String inputContent = inputEdit.getText().toString().trim();
            boolean isSelect = checkView.isSelected();
            listener.getOnEditTextDataListener().onDataEntered(inputContent, isSelect);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
