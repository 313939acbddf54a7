package com.drasato.recite.game.mode;

/**
 * 关卡模式配置: the mode column of game_word_info_<bookId> holds GameModeType.getValue().
 */
public class GameModeConfig {

	public static enum GameModeType {
		STANDARD(1), DOUBLE_HIT(2), AGAI_TIME(3), UNLOCK(4);

		private final int value;

		GameModeType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/**
		 * Unknown values are played as STANDARD.
		 */
		public static GameModeType fromType(int type) {
			for (GameModeType t : values()) {
				if (t.value == type) {
					return t;
				}
			}
			return STANDARD;
		}
	}
}
