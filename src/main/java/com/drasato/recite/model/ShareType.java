/*
 * Names the share targets with codes 0 to 10, which match declaration order, and converts a stored
 * code back through fromValue.
 */
package com.drasato.recite.model;

/**
 * 分享枚举
 * 
 */
public enum ShareType {
    SHARE_APP(0),// app分享
	SHARE_VIDEO(1),// 视频分享
	SHARE_PIC_STORY(2),// 图片内容分享
	SHARE_ACTIVE(3),// 活动分享
	SHARE_GAME_RESULT(4),// 挑战结果分享
	SHARE_GAME_RANKING(5),// 挑战排行分享
	SHARE_GROUPS_OWNER_RANKING(6),// 班级史努比排行
	SHARE_GROUP(7),// 创建班级分享
	SHARE_VOCABULARY(8),// 书籍首页分享
	SHARE_CROPS_LEVEL(9),// 我的史努比作物级别分享
	SHARE_H5_IMAGE(10);// H5分享 图文（本地图片）
	private int value;

	private ShareType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
	/**
	 * Any code outside 0 to 10, for example -1 or 11, falls back to SHARE_APP instead of failing,
	 * so a bad code looks the same as a real app share.
	 */
	public static ShareType fromValue(int value) {
		switch (value) {
			case 0:return SHARE_APP;
			case 1:return SHARE_VIDEO;
			case 2:return SHARE_PIC_STORY;
			case 3:return SHARE_ACTIVE;
			case 4:return SHARE_GAME_RESULT;
			case 5:return SHARE_GAME_RANKING;
			case 6:return SHARE_GROUPS_OWNER_RANKING;
			case 7:return SHARE_GROUP;
			case 8:return SHARE_VOCABULARY;
			case 9:return SHARE_CROPS_LEVEL;
			case 10:return SHARE_H5_IMAGE;
			default:return SHARE_APP;
		}
	}

}
