/*
 * Handles the edit option in a memory method's popup menu. It closes the popup and then asks the
 * controller to show the edit dialog for the method captured at construction.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.models.vmodel.MethodSingleModel;

@NBSInstrumented
class MethodOptionClickListener implements View.OnClickListener {

    final WordCardController fragment;
    final PopupWindow popup;
    final MethodSingleModel model;


    MethodOptionClickListener(WordCardController fragment, PopupWindow popup, MethodSingleModel model) {
        this.fragment = fragment;
        this.popup = popup;
        this.model = model;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The popup is dismissed before the edit dialog is requested, so the menu is already gone
        // when the dialog appears.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);

        // 关闭泡泡菜单
        popup.dismiss();
        // 编辑记忆法
        fragment.showEditMethodDialog(model);

        NBSEventTraceEngine.onClickEventExit();
    }
}
