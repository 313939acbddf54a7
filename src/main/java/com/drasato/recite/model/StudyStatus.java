/*
 * Word study states with codes 0 to 2. The field initializer of 0 is always replaced by the
 * constructor argument.
 */
package com.drasato.recite.model;

/**
 * 词汇学习状态
 * @ClassName: StudyStatus 
 * 
 */
public enum StudyStatus {
    NO_STUDAY(0),//未学习
    STUDAYING(1),//已经学习
    COMPLETE_STUDAY(2);//复习模式
    private int value = 0;      
    private StudyStatus(int status) {      
        this.value = status;      
    }      
         
    public int getValue() {      
        return value;      
    }
}
