/*
 * Handles the delete option in a memory method's popup menu. It closes the popup and hands the
 * captured method to the controller's confirmDeleteMethod. The actual delete runs later through
 * deleteMethod, which MethodDeleteConfirmListener calls.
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
class MethodRemoveClickListener implements View.OnClickListener {

    final WordCardController fragment;
    final PopupWindow popup;
    final MethodSingleModel model;


    MethodRemoveClickListener(WordCardController fragment, PopupWindow popup, MethodSingleModel model) {
        this.fragment = fragment;
        this.popup = popup;
        this.model = model;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The popup closes first, so the confirmation step starts with the menu already gone.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // 关闭泡泡菜单
        popup.dismiss();
        // 删除记忆法
        fragment.confirmDeleteMethod(model);
        NBSEventTraceEngine.onClickEventExit();
    }
}
