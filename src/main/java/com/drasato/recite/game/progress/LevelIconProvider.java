/*
 * Maps a level id to one of four castle-floor icon drawables through a lazily created single
 * instance.
 */
package com.drasato.recite.game.progress;

import com.drasato.recite.R;

/**
 * 关卡图标提供(关卡图标素材只有4种)
 */
public class LevelIconProvider {

	private static LevelIconProvider instance;

	private LevelIconProvider() {
	}

	/**
	 * 获取关卡对应的图标
	 */
	public int getIconResId(int levelId) {
		// Levels 1 to 3 get their own icons. Every other id, including 0 and negatives, gets the
		// fourth.
		if (levelId == 1) {
			return R.drawable.icon_castle_floor_1;
		} else if (levelId == 2) {
			return R.drawable.icon_castle_floor_2;
		} else if (levelId == 3) {
			return R.drawable.icon_castle_floor_3;
		}

		return R.drawable.icon_castle_floor_4;
	}

	public static LevelIconProvider getInstance() {
		if (instance == null) {
			instance = new LevelIconProvider();
		}

		return instance;
	}
}
