/*
 * Toggles the "more methods" label of a word card. The expanded state lives as a Boolean in the
 * text view's tag and is flipped on each click. The new state is passed to updateMoreToggle with
 * the more-methods string, and then the method list is redrawn.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.view.View;
import android.widget.TextView;

import com.drasato.recite.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ToggleTextClickListener implements View.OnClickListener {

    final WordCardController fragment;
    final TextView textView;

    ToggleTextClickListener(WordCardController fragment, TextView textView) {
        this.fragment = fragment;
        this.textView = textView;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // 切换「更多」显示状态
        Object tag = textView.getTag();
        // A missing tag counts as collapsed, so the first click sets it to true; a tag that is not
        // a Boolean would throw on the cast.
        boolean isShowed = tag == null ? false : (Boolean) tag;
        isShowed = !isShowed;
        // Keeping the state in the view's tag means each TextView holds its own state and no field
        // is needed.
        textView.setTag(isShowed);
        fragment.updateMoreToggle(textView, isShowed,
                R.string.word_card_more_methods);
        // 刷新记忆法显示
        fragment.showMethods();
        NBSEventTraceEngine.onClickEventExit();
    }
}
