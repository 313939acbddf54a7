/*
 * Click handler bound to one memory method. It passes the clicked view and that method to the
 * controller's showMethodPopup, between the NBS enter and exit hooks.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.models.vmodel.MethodSingleModel;

@NBSInstrumented
class MethodDetailClickListener implements View.OnClickListener {

    final WordCardController fragment;
    final MethodSingleModel model;

    MethodDetailClickListener(WordCardController fragment, MethodSingleModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // The model is fixed when the listener is built, so each method row needs its own listener
        // instance.
        fragment.showMethodPopup(v, model);
        NBSEventTraceEngine.onClickEventExit();
    }
}
