/*
 * Opens the level list: a click calls GameLevelChoiceActivity.showLevels between the
 * NBSEventTraceEngine enter and exit hooks, after VdsAgent has been told of the click.
 */
package com.drasato.recite.game.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LevelChoiceClickListener implements View.OnClickListener {

    final GameLevelChoiceActivity activity;

    LevelChoiceClickListener(GameLevelChoiceActivity gameLevelChoiceActivity) {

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
