/*
 * Submits an edited mnemonic for a word. The clicked view is read as an EditText and its trimmed
 * text is checked; a non-empty value closes the controller's memory dialog and goes to
 * updateMethod with the model being edited, while empty input shows a toast instead.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.view.View;
import android.widget.EditText;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.models.vmodel.MethodSingleModel;

import com.drasato.recite.dbsync.StringUtils;

@NBSInstrumented
class MemoryEditClickListener implements View.OnClickListener {
    final WordCardController wordCardController;
    final MethodSingleModel model;

    MemoryEditClickListener(WordCardController wordCardController, MethodSingleModel model) {
        this.wordCardController = wordCardController;
        this.model = model;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Any exception, including a failed cast when the clicked view is not an EditText, is
        // printed and swallowed; the finally block keeps the tracing exit paired.
        try {
            if (!StringUtils.isEmpty(((EditText) v).getText().toString().trim())) {
                // The dialog may be null or already closed, so it is dismissed only when it exists
                // and is showing.
                if (wordCardController.memoryDialog != null && wordCardController.memoryDialog.isShowing()) {
                    wordCardController.memoryDialog.dismiss();
                }
                String content = ((EditText) v).getText().toString().trim();
                wordCardController.updateMethod(model, content);
            } else {
                UiHelper.showToast("不能为空");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
