package com.drasato.recite.game.logic;

import android.content.Context;
import android.content.Intent;

import com.drasato.recite.game.component.GameItemView;
import com.drasato.recite.game.core.GameConfig;
import com.drasato.recite.game.core.GameManager;
import com.drasato.recite.game.core.SoundPlayer;
import com.drasato.recite.game.entity.GameResultBean;
import com.drasato.recite.game.entity.GameWordBean;
import com.drasato.recite.game.util.GameLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏逻辑: one round of matching each word of the level with its definition. Every word has two
 * items (the word and its definition, same wordId); a pair of taps on the two items of one word is
 * a right answer, any other pair a wrong answer for the first-tapped word.
 */
public abstract class GameLogic {

	protected final List<GameWordBean> words;
	protected final Context context;
	/** The level's play count (1 on the guided first level). */
	protected final int guideOrder;
	protected final GameResultBean result;
	private final List<Integer> matchedIds = new ArrayList<Integer>();
	private final long startTime = System.currentTimeMillis();
	private int wrongCount;
	private boolean finished;

	protected GameLogic(List<GameWordBean> words, Context context, int guideOrder) {
		this.words = words == null ? new ArrayList<GameWordBean>() : words;
		this.context = context;
		this.guideOrder = guideOrder;
		this.result = new GameResultBean(GameManager.getInstance().getFlowController().getLastLevelId());
	}

	/** Every tap on an item, before its pair is judged. */
	public void onItemClick(GameItemView itemView, GameWordBean wordBean) {
		SoundPlayer.getInstance().playPress();
	}

	public boolean isMatch(GameWordBean first, GameWordBean second) {
		return first != null && second != null && first != second && first.getWordId() == second.getWordId();
	}

	/** Records the first-tapped word of a judged pair as answered right or wrong. */
	public void recordAnswer(GameWordBean wordBean, boolean isRight) {
		GameWordBean word = findWord(wordBean.getWordId());
		if (word == null) {
			word = wordBean;
		}
		word.setAnswerTime(System.currentTimeMillis() / 1000);
		if (isRight) {
			SoundPlayer.getInstance().playRight();
			matchedIds.add(word.getWordId());
			// A word missed before stays in the wrong list only.
			if (!isInWrongList(word.getWordId())) {
				result.addWord(word, true);
			}
		} else {
			SoundPlayer.getInstance().playWrong();
			wrongCount++;
			result.addWord(word, false);
		}
		GameLog.log("recordAnswer wordId: " + word.getWordId() + " ,right: " + isRight);
	}

	public boolean isAllFinished() {
		return matchedIds.size() >= words.size();
	}

	protected int getWrongCount() {
		return wrongCount;
	}

	/** PERFECT: every word matched without a miss; SUCCESS: every word matched; else FAILED. */
	protected GameResultBean.Result judge() {
		if (!isAllFinished()) {
			return GameResultBean.Result.FAILED;
		}
		return wrongCount == 0 ? GameResultBean.Result.PERFECT : GameResultBean.Result.SUCCESS;
	}

	/**
	 * Ends the round once: judges it, records a passed level (PERFECT scores 1; a first pass moves the
	 * current level on), opens the next level and tells the level map.
	 */
	public void onGameFinish() {
		if (finished) {
			return;
		}
		finished = true;
		GameResultBean.Result r = judge();
		result.setResult(r);
		int levelId = result.getLevelId();
		GameLog.log("onGameFinish levelId: " + levelId + " ,result: " + r + " ,time: " + (System.currentTimeMillis() - startTime));
		if (r == GameResultBean.Result.FAILED) {
			SoundPlayer.getInstance().playFailed();
			return;
		}
		if (r == GameResultBean.Result.PERFECT) {
			SoundPlayer.getInstance().playPerfect();
		} else {
			SoundPlayer.getInstance().playSuccess();
		}
		GameManager manager = GameManager.getInstance();
		boolean newLevel = levelId > manager.getFlowController().getCurLevelId();
		manager.saveScore(levelId, r == GameResultBean.Result.PERFECT ? 1 : 0);
		manager.getFlowController().clearCache();
		if (newLevel) {
			manager.getFlowController().advanceCurLevel(); // the map opens the level after it
		}
		manager.getFlowController().setLastLevelId(Math.min(levelId + 1, manager.getFlowController().getMaxLevelId()));
		GameConfig.getInstance().setHasNewData(context, true);
		if (r == GameResultBean.Result.PERFECT) {
			context.sendBroadcast(new Intent("level_update_score_action").putExtra("level_id", levelId));
		}
		context.sendBroadcast(new Intent("level_update_lock_action"));
	}

	/** 创造奇迹: the round is shown on the end page instead of the result page. */
	public boolean isMiracle() {
		return false;
	}

	public GameResultBean getResult() {
		return result;
	}

	private GameWordBean findWord(int wordId) {
		for (GameWordBean w : words) {
			if (w.getWordId() == wordId) {
				return w;
			}
		}
		return null;
	}

	private boolean isInWrongList(int wordId) {
		for (GameWordBean w : result.getWrongList()) {
			if (w.getWordId() == wordId) {
				return true;
			}
		}
		return false;
	}
}
