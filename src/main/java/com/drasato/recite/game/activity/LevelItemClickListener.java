package com.drasato.recite.game.activity;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.game.core.GameManager;
import com.drasato.recite.game.core.SoundPlayer;
import com.drasato.recite.game.entity.LevelProgress;

/**
 * Starts a level when its cell in the level grid is tapped. It allows only levels up to one past
 * the current level from the flow controller. The press sound plays only when a level actually
 * starts.
 */
@NBSInstrumented
class LevelItemClickListener implements AdapterView.OnItemClickListener {

    final GameLevelChoiceActivity activity;

    LevelItemClickListener(GameLevelChoiceActivity activity) {

        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The position indexes activity.levelList, so the grid's adapter must present items in
        // that list's order.
        LevelProgress model = activity.levelList.get(position);
        int currentLevelId = GameManager.getInstance().getFlowController().getCurrentLevelId();
        int selectedLevelId = model.getLevelId();
        // 只能进入当前关卡之前的关卡及下一关
        if (selectedLevelId <= currentLevelId + 1) {
            activity.startLevel(model);
            SoundPlayer.getInstance().playPress();
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
