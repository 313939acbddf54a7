/*
 * Click listener for an input dialog's right button. It hands the EditText, not the clicked
 * button, to the entity's right View listener, so that listener can cast the view and read the
 * typed text. It does not dismiss the dialog.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.view.View;
import android.widget.EditText;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class EditTextRightClickListener implements View.OnClickListener {
    final DialogEntity config;
    final EditText editText;
    final DialogFactory helper;

    EditTextRightClickListener(DialogFactory helper, DialogEntity config, EditText editText) {
        this.helper = helper;
        this.config = config;
        this.editText = editText;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Requires a non-null entity that holds a right View listener.
        config.getRightClickListener().onClick(editText);
        NBSEventTraceEngine.onClickEventExit();
    }
}
