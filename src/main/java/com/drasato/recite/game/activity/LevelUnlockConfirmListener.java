/*
 * When unlock is true, confirming switches GameManager to the given mode, makes the given level
 * current and reloads the level list. When it is false, the dialog is simply dismissed. Unlike
 * LevelConfirmDialogListener, this path does not set a model value.
 */
package com.drasato.recite.game.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.game.mode.GameModeConfig;
import com.drasato.recite.game.core.GameManager;

/**
 * 解锁新关卡的提示框确认按钮监听器
 */
class LevelUnlockConfirmListener implements DialogInterface.OnClickListener {

    final GameLevelChoiceActivity activity;
    final boolean unlock;
    final GameModeConfig.GameModeType modeType;
    final int levelId;

    LevelUnlockConfirmListener(GameLevelChoiceActivity activity, boolean unlock, GameModeConfig.GameModeType modeType, int levelId) {
        this.activity = activity;
        this.unlock = unlock;
        this.modeType = modeType;
        this.levelId = levelId;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        if (unlock) {
            GameManager.getInstance().setMode(modeType);
            GameManager.getInstance().getFlowController().setCurrentLevel(levelId);
            activity.reloadLevels();
        } else {
            dialog.dismiss();
        }
    }
}
