/*
 * Retry button handler for the level choice screen. It calls showLevels exactly as
 * LevelChoiceClickListener does, with the same VdsAgent call and the same trace enter and exit
 * hooks around it.
 */
package com.drasato.recite.game.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LevelChoiceRetryClickListener implements View.OnClickListener {

    final GameLevelChoiceActivity activity;

    LevelChoiceRetryClickListener(GameLevelChoiceActivity gameLevelChoiceActivity) {
        activity = gameLevelChoiceActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        activity.showLevels();
        NBSEventTraceEngine.onClickEventExit();
    }
}
