package com.drasato.recite.model;

/**
 * 内容详情界面类型
 * @ClassName: ContentType 
 * 
 */
public enum ContentType {
    Memory(0),//助记法
    Video(1),//视频
    VoiceUpdate(2),//语音发音纠错
    Author(3)//加入作者建设
    ;
    /**
     * Each value equals the constant's ordinal, 0 through 3.
     */
    int value;
    private ContentType(int value){
        this.value = value;
    }
	public int getValue() {
		return value;
	}
}
