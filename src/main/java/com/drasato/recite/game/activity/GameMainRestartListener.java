/*
 * When the anchored popup closes, the activity's resumeGame is called, so the game is not left
 * paused.
 */
package com.drasato.recite.game.activity;

import com.drasato.recite.game.component.AnchoredPopup;

/**
 * 弹窗关闭后恢复游戏的监听器
 */
class GameMainRestartListener implements AnchoredPopup.OnDismissListener {

    final GameMainActivity activity;

    GameMainRestartListener(GameMainActivity gameMainActivity) {
        activity = gameMainActivity;
    }

    @Override
    public void onDismiss() {
        activity.resumeGame();
    }
}
