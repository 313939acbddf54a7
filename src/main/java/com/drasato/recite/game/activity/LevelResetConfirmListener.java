/*
 * Runs LevelResetTask for one level and model value when the reset dialog is confirmed; which
 * button was pressed is not checked.
 */
package com.drasato.recite.game.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class LevelResetConfirmListener implements DialogInterface.OnClickListener {

    final GameLevelChoiceActivity activity;
    final int levelId;
    final int modelValue;

    LevelResetConfirmListener(GameLevelChoiceActivity activity, int levelId, int modelValue) {
        this.activity = activity;
        this.levelId = levelId;
        this.modelValue = modelValue;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        // The task gets the level id first and the model value second; the order of this array is
        // what the task receives.
        Integer[] params = {levelId, modelValue};
        new com.drasato.recite.core.task.LevelResetTask(activity, params, false, null).execute();
    }
}
