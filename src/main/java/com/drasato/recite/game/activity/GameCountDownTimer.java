/*
 * Drives the in-game countdown display of GameMainActivity from the ticks of a CountDownTimerBase
 * subclass. Each tick rounds the remaining time to whole seconds and writes it to the timer text,
 * and in AGAI_TIME mode to the progress bar as well. From five seconds down it enlarges and
 * recolours the timer, plays a sound and animates it. When the count rises above five again it
 * restores the middle style. On finish it zeroes the display and ends the game.
 */
package com.drasato.recite.game.activity;

import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.drasato.recite.R;
import com.drasato.recite.game.mode.GameModeConfig;
import com.drasato.recite.game.core.SoundPlayer;
import com.drasato.recite.util.AppLogger;

/**
 * 计时器
 */
class GameCountDownTimer extends com.drasato.recite.core.util.CountDownTimerBase {

    final GameMainActivity activity;

    GameCountDownTimer(GameMainActivity gameMainActivity, long startTime, long interval) {
        super(startTime, interval);
        activity = gameMainActivity;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        // The float division keeps fractions so rint can round to the nearest second, with exact
        // halves going to the even value: 4600 ms gives 5, 4500 ms gives 4 and 5500 ms gives 6.
        int count = (int) Math.rint((float) millisUntilFinished / 1000);
        activity.updateCountDownText(count);

        // The progress bar is updated only in this mode, and each tick sets its progress to the
        // rounded seconds.
        if (activity.modeType == GameModeConfig.GameModeType.AGAI_TIME) {
            activity.progressBar.setProgress(count);
        }

        // 当剩下5秒钟的时候，倒计时高亮
        if (count <= 5) {
            // The colour, size and margin change happens only on the tick whose rounded count is
            // exactly 5. The sound and animation below repeat on every tick at 5 or less.
            if (count == 5) {
                activity.timerView.setTextColor(activity.getResources().getColor(R.color.game_color_notice_text));
                activity.timerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.game_main_big_size));

                // 设置TOP边距
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.timerView.getLayoutParams();
                layoutParams.topMargin = 0;
                activity.timerView.setLayoutParams(layoutParams);
            }

            SoundPlayer.getInstance().playFive();
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.anim_scalewithendhold_5s);
            activity.timerView.startAnimation(anim);
        } else {

            // The big text size is what marks the highlighted state, so the restore runs only
            // after the count has gone back above five from the highlighted range.
            if (activity.timerView.getTextSize() == activity.getResources().getDimension(R.dimen.game_main_big_size)) {
                activity.timerView.setTextColor(activity.getResources().getColor(R.color.game_color_ff3358));
                activity.timerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.game_main_middle_size));
                activity.timerView.clearAnimation();
            }
        }
    }

    /**
     * 计时结束时触发事件，游戏结束
     */
    @Override
    public void onFinish() {
        // Sets the display to zero itself and stops the animation before endGame, because a
        // finished timer may not have delivered a tick for zero.
        activity.updateCountDownText(0);
        activity.timerView.clearAnimation();
        activity.progressBar.setProgress(0);
        AppLogger.logDebug("倒计时结束");
        activity. endGame();
    }
}
