/*
 * On confirmation, switches GameManager to the mode, model value and level given to the
 * constructor, then reloads the level list. The three settings are written before reloadLevels is
 * called, so the reload runs with the new mode, value and level already in place. The clicked
 * button index is ignored.
 */
package com.drasato.recite.game.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.game.mode.GameModeConfig;
import com.drasato.recite.game.core.GameManager;

class LevelConfirmDialogListener implements DialogInterface.OnClickListener {

    final GameLevelChoiceActivity activity;
    final GameModeConfig.GameModeType modeType;
    final int modelValue;
    final int levelId;

    LevelConfirmDialogListener(GameLevelChoiceActivity activity, GameModeConfig.GameModeType modeType, int modelValue, int levelId) {
        this.activity = activity;
        this.modeType = modeType;
        this.modelValue = modelValue;
        this.levelId = levelId;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        GameManager.getInstance().setMode(modeType);
        GameManager.getInstance().setModelValue(modelValue);
        GameManager.getInstance().getFlowController().setCurrentLevel(levelId);
        activity.reloadLevels();
    }
}
