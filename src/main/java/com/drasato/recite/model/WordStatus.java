/*
 * Word mastery states with codes 0 to 8, which fromValue converts back into constants.
 */
package com.drasato.recite.model;

/**
 * 单词掌握状态
 * @ClassName: WordStatus 
 * 
 */
public enum WordStatus {
    /**
     * Ordinals do not line up with codes: ERROR has ordinal 0 but code 1, and CORRET (4) is
     * declared before HARD (3). Persist and compare getValue, not ordinal().
     */
    ERROR(1),//不认识
    HESITATE(2),//模糊
    CORRET(4),//认识
    HARD(3),//难词
	NEW_ERROR_HESITATE(5), //新词答错
	MASTER(6),//掌握
	UNKNOW(0),//未学习
	SPELL_ERROR_MASTER(7),//拼写掌握
	SPELL_ERROR_OTHER(8);//其它按钮错误
    
	private int value = 0;      
    private WordStatus(int status) {      
        this.value = status;      
    }      
         
    public int getValue() {      
        return value;      
    }
    
    /**
     * Unknown codes, for example 9 or -1, map to HARD rather than UNKNOW.
     */
    public static WordStatus fromValue(int value){
    	switch(value){
    	case 0:
    		return UNKNOW;
    	case 1:
    		return ERROR;
    	case 2:
    		return HESITATE;
    	case 3:
    		return HARD;
    	case 4:
    		return CORRET;
    	case 5:
    		return NEW_ERROR_HESITATE;
    	case 6:
    		return MASTER;
        case 7:
            return SPELL_ERROR_MASTER;
        case 8:
            return SPELL_ERROR_OTHER;
    	default:
    		return HARD;
    	}
    }
}
