/*
 * Submits an edited note of the given mode. With no network it only shows an error toast.
 * Otherwise the clicked view is read as an EditText, and non-empty trimmed text closes the
 * controller's memory dialog and goes to updateNote with the mode, while empty text shows a toast.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.view.View;
import android.widget.EditText;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.dbsync.NetworkStateHelper;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.model.NetworkTypeLegacy;

import com.drasato.recite.dbsync.StringUtils;

@NBSInstrumented
class NoteEditClickListener implements View.OnClickListener {
    final WordCardController owner;
    final int mode;

    NoteEditClickListener(WordCardController owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        try {
            // The network check comes first, so when offline the typed text is kept and the dialog
            // stays open.
            if (NetworkStateHelper.currentNetworkType() == NetworkTypeLegacy.NO_CONNECT) {
                UiHelper.showResourceToastOnce(R.string.question_network_erro_commit);
            } else if (!StringUtils.isEmpty(((EditText) v).getText().toString().trim())) {
                if (owner.memoryDialog != null && owner.memoryDialog.isShowing()) {
                    owner.memoryDialog.dismiss();
                }
                String content = ((EditText) v).getText().toString().trim();
                owner.updateNote(mode, content);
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
