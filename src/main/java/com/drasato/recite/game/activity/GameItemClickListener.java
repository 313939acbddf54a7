/*
 * Handles taps on board items in GameMainActivity and pairs them two at a time. The first tap is
 * remembered in the activity's prevItemView and prevWord. Tapping the same view again clears the
 * choice. A different view is checked against the remembered word, the result is recorded, and
 * both views flip. The game ends when gameLogic reports that it is over. Taps are ignored once
 * GameManager says the game has finished.
 */
package com.drasato.recite.game.activity;

import com.drasato.recite.game.core.GameManager;
import com.drasato.recite.util.AppLogger;
import com.drasato.recite.game.component.GameItemView;
import com.drasato.recite.game.entity.GameWordBean;

/**
 * 游戏过程中单词view的点击
 */
class GameItemClickListener implements GameItemView.ItemClickListener {


    final GameMainActivity activity;

    GameItemClickListener(GameMainActivity gameMainActivity) {


        activity = gameMainActivity;
    }

    @Override
    public void onItemClick(GameItemView itemView, int position, int vId) {
        // 如果游戏已经结束，则不再处理任何点击事件
        if (GameManager.getInstance().getStatus() == GameManager.GameStatus.FINISHED) {
            AppLogger.logDebug("游戏已结束，不做任何处理");
            return;
        }

        // The position indexes activity.gameItems, so the board must have been built from that
        // same list.
        GameWordBean bean = activity.gameItems.get(position);
        // This runs and the status is refreshed on every tap, including the tap that cancels a
        // selection, before any pairing is done.
        activity.gameLogic.onItemSelected(itemView, bean);

        // 更新状态数据
        activity.updateStatus();

        AppLogger.logDebug("gameItemClickListener method onItemClick: position=" + position + " ,当前点击项：" + bean.toString() + " ,preItemV: " + activity.prevItemView);

        if (activity.prevItemView == null) {
            // 记录上次点击了某一项
            activity.prevItemView = itemView;
            activity.prevWord = bean;
        } else if (activity.prevItemView == itemView) {
            // 重复点击第一个点击项，恢复初始状态
            activity.prevItemView.resetState();
            activity.prevItemView = null;
            activity.prevWord = null;
        } else {
            // 判断点击的两项中数据是否匹配
            boolean matched = activity.gameLogic.isMatch(activity.prevWord, bean);
            // The result is recorded against the first word of the pair, not the second.
            activity.gameLogic.recordResult(activity.prevWord, matched);
            // 执行翻转动画
            itemView.playFlipAnimation(matched);
            activity.prevItemView.playFlipAnimation(matched);

            // The choice is cleared before the game-over check, so a new pair can start only if
            // the game goes on.
            activity. prevItemView = null;
            activity.prevWord = null;

            // 所有项都处理完后，游戏结束
            if (activity.gameLogic.isGameOver()) {
                AppLogger.logDebug("游戏结束啦，");
                activity.endGame();
            }
        }
    }
}
