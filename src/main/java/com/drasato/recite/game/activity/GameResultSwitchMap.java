/*
 * Maps each GameResultBean.Result constant to a switch branch number by its ordinal: PERFECT gives
 * 1, SUCCESS gives 2, and every other constant stays 0.
 */
package com.drasato.recite.game.activity;

import com.drasato.recite.game.entity.GameResultBean;

/**
 * 游戏结果类型到switch分支序号的映射
 */
class GameResultSwitchMap {
    static final int[] RESULT_TYPE_MAP = new int[GameResultBean.Result.values().length];

    static {
        // A NoSuchFieldError here is swallowed, so a missing constant just leaves its slot at 0
        // and the class still loads.
        try {
            RESULT_TYPE_MAP[GameResultBean.Result.PERFECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            RESULT_TYPE_MAP[GameResultBean.Result.SUCCESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
