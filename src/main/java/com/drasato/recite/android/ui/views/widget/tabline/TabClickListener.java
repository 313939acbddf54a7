/*
 * Handles taps on the tab titles by reading the tapped position from the view's Integer tag. It
 * recolours and resizes every title so only that one looks selected, moves the ViewPager to that
 * page and then forwards the tap to any registered callback. All of this runs between the tracing
 * SDKs' enter and exit hooks.
 */
package com.drasato.recite.android.ui.views.widget.tabline;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点击事件监听器
 */
@NBSInstrumented
class TabClickListener implements View.OnClickListener {

    final ViewPagerTitle owner;

    TabClickListener(ViewPagerTitle owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // getTag must return the Integer index that addTabs stores on each title.
        for (int i = 0; i < owner.textViews.size(); i++) {
            // 找出点击的TextView并设置颜色
            if (i == (Integer) v.getTag()) {
                owner.textViews.get(i).setTextColor(owner.selectedColor);
                owner.textViews.get(i).setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.selectedTextSize);
            } else {
                owner.textViews.get(i).setTextColor(owner.normalColor);
                owner.textViews.get(i).setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.normalTextSize);
            }
        }
        // 设置VP选中项
        owner.viewPager.setCurrentItem((Integer) v.getTag());
        // 做自己的处理
        if (owner.textClickListener != null) {
            // This cast holds for the TextViews that addTabs registers this listener on.
            owner.textClickListener.onTabClick((TextView) v, (Integer) v.getTag());
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
