/*
 * Submit-side click handler for a DialogFactory input dialog, doing the same as
 * InputConfirmClickListener. It dismisses first, then calls the right-click callback, then the
 * edit-text callback with the trimmed input and the check view's selected flag, then the select
 * callback with that flag. Any callback that is null is skipped, and a null DialogEntity just
 * dismisses.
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
class InputSubmitClickListener implements View.OnClickListener {
    final DialogFactory host;
    final Dialog dialog;
    final DialogEntity callbacks;
    /**
     * Read only when the edit-text or select callback is set; in that case both views must be
     * non-null.
     */
    final EditText inputField;
    final TextView checkBox;

    InputSubmitClickListener(DialogFactory host, Dialog dialog, DialogEntity callbacks, EditText inputField, TextView checkBox){
        this.host = host;
        this.dialog = dialog;
        this.callbacks = callbacks;
        this.inputField = inputField;
        this.checkBox = checkBox;
    }
    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        dialog.dismiss();
        if (callbacks != null && callbacks.getRightClickListener() != null) {
            callbacks.getRightClickListener().onClick(view);
        }

        if (callbacks != null && callbacks.getOnEditTextDataListener() != null) {
            // Trimming turns "  42 " into "42" and an all-space entry into an empty string before
            // it reaches onDataEntered.
            String inputInfo = inputField.getText().toString().trim();
            boolean isSelected = checkBox.isSelected();
            callbacks.getOnEditTextDataListener().onDataEntered(inputInfo, isSelected);
        }

        if (callbacks != null && callbacks.getOnSelectListener() != null) {
            // The selected flag is read again here, so onDataEntered and onSelect see the same
            // value unless the first callback changes it.
            boolean isSelected = checkBox.isSelected();
            callbacks.getOnSelectListener().onSelect(isSelected);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
