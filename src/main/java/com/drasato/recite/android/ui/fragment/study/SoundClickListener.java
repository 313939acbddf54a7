/*
 * Click handler for a pronunciation button. It refreshes the host activity, records the button as
 * the controller's current sound button, and plays the word captured at construction, passing the
 * same button along.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.widget.SoundBtnView;

@NBSInstrumented
class SoundClickListener implements View.OnClickListener {

    final WordCardController fragment;
    final SoundBtnView soundView;
    final String word;

    SoundClickListener(WordCardController fragment, SoundBtnView soundView, String word) {
        this.fragment = fragment;
        this.soundView = soundView;
        this.word = word;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);

        // setSoundBtn runs before playSound, so the controller already holds this button when
        // playback starts.
        fragment.refreshHostActivity();
        // 设置当前正在播音的按钮
        fragment.setSoundBtn(soundView);
        // 播放单词
        fragment.playSound(word, soundView);

        NBSEventTraceEngine.onClickEventExit();
    }
}
