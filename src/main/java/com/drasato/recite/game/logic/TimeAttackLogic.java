package com.drasato.recite.game.logic;

import android.content.Context;

import com.drasato.recite.game.entity.GameResultBean;
import com.drasato.recite.game.entity.GameWordBean;

import java.util.List;

/**
 * 加时赛: each right answer gives the round its time again (the countdown restarts); clearing the
 * board without a miss is a miracle.
 */
public class TimeAttackLogic extends GameLogic {

	public interface TimeResetListener {
		void onTimeReset();
	}

	private TimeResetListener timeResetListener;

	public TimeAttackLogic(List<GameWordBean> words, Context context, int guideOrder) {
		super(words, context, guideOrder);
	}

	public void setTimeResetListener(TimeResetListener listener) {
		this.timeResetListener = listener;
	}

	@Override
	public void recordAnswer(GameWordBean wordBean, boolean isRight) {
		super.recordAnswer(wordBean, isRight);
		if (isRight && !isAllFinished() && timeResetListener != null) {
			timeResetListener.onTimeReset();
		}
	}

	@Override
	public boolean isMiracle() {
		return getResult().getResult() == GameResultBean.Result.PERFECT;
	}
}
