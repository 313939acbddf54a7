/*
 * HTTP timeout choices: TIME_ONE_MINUTE is 1000*30*2 = 60000, NOMAL is 5000 and VISION is 2000,
 * each replacing the field default of 5000.
 */
package com.drasato.recite.model;

/**
 * http超时类型
 * @ClassName: TimeoutType 
 * 
 */
public enum TimeoutType {

    //发表评论上传语音
    TIME_ONE_MINUTE(1000 * 30*2),
    //普通
    NOMAL(1000 * 5),
    //交互性执行
    VISION(1000*2);

    int timeOut = 1000 * 5;

    TimeoutType(int timeOut) {
        this.timeOut = timeOut;
    }

    public int getTimeOut() {
        return this.timeOut;
    }
}
