/*
 * Extends the base round with a streak counter. recordAnswer counts right answers in a row, and
 * each pair of consecutive right answers is a double hit, up to doubleHitCount hits; each hit
 * plays a sound and passes the last tapped item to the listener. judge then turns a PERFECT into a
 * SUCCESS when fewer hits were scored.
 */
package com.drasato.recite.game.logic;

import android.content.Context;

import com.drasato.recite.game.component.GameItemView;
import com.drasato.recite.game.core.SoundPlayer;
import com.drasato.recite.game.entity.GameResultBean;
import com.drasato.recite.game.entity.GameWordBean;

import java.util.List;

/**
 * 标准模式与双击连选: with doubleHitCount 0 a standard round. Otherwise two right answers in a row
 * make a double hit, and a PERFECT needs doubleHitCount of them besides no miss.
 */
public class DoubleHitLogic extends GameLogic {

	public interface DoubleHitListener {
		void onDoubleHit(GameItemView itemV);
	}

	private final int doubleHitCount;
	private DoubleHitListener doubleHitListener;
	/**
	 * Updated on every tap, so the listener receives the most recently tapped item; it stays null
	 * until the first tap.
	 */
	private GameItemView lastItemView;
	private int rightInRow;
	private int doubleHits;

	public DoubleHitLogic(List<GameWordBean> words, Context context, int doubleHitCount, int guideOrder) {
		super(words, context, guideOrder);
		this.doubleHitCount = doubleHitCount;
	}

	public void setDoubleHitListener(DoubleHitListener listener) {
		this.doubleHitListener = listener;
	}

	@Override
	public void onItemClick(GameItemView itemView, GameWordBean wordBean) {
		super.onItemClick(itemView, wordBean);
		lastItemView = itemView;
	}

	@Override
	public void recordAnswer(GameWordBean wordBean, boolean isRight) {
		super.recordAnswer(wordBean, isRight);
		if (!isRight) {
			rightInRow = 0;
			return;
		}
		rightInRow++;
		// The counter resets after two, so streaks don't overlap: answers 1–2 make one hit and 3–4
		// the next, while a third right answer alone only starts a new pair. Four right answers in
		// a row give 2 hits.
		if (doubleHitCount > 0 && rightInRow == 2) {
			rightInRow = 0;
			// Once the cap is reached, further pairs are not counted, make no sound and do not
			// notify.
			if (doubleHits < doubleHitCount) {
				doubleHits++;
				SoundPlayer.getInstance().playDoubleHit();
				if (doubleHitListener != null && lastItemView != null) {
					doubleHitListener.onDoubleHit(lastItemView);
				}
			}
		}
	}

	@Override
	protected GameResultBean.Result judge() {
		GameResultBean.Result r = super.judge();
		// With doubleHitCount 0 this condition is never true, because doubleHits starts at 0 and
		// never goes below it, so a standard round keeps its PERFECT.
		if (r == GameResultBean.Result.PERFECT && doubleHits < doubleHitCount) {
			return GameResultBean.Result.SUCCESS;
		}
		return r;
	}
}
