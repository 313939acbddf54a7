/*
 * Each reset callback from TimeAttackLogic is logged and then restarts the activity's
 * countDownTimer, which must already exist when a reset arrives.
 */
package com.drasato.recite.game.activity;

import com.drasato.recite.game.logic.TimeAttackLogic;

import com.drasato.recite.util.AppLogger;

class TimerRestartListener implements TimeAttackLogic.TimeResetListener {

    final GameMainActivity activity;

    TimerRestartListener(GameMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeReset() {
        AppLogger.logDebug("时间重新开始");
        activity.countDownTimer.restart();
    }
}
