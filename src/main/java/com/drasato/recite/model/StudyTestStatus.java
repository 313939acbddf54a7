/*
 * Combined study and test progress, coded 0 to 3 from neither studied nor tested up to studied and
 * tested.
 */
package com.drasato.recite.model;

/**
 * 学习\测试状态
 *
 */
public enum StudyTestStatus {
    NO_STUDY_NO_TEST(0), //.未学习,未测试
    STUDYED_NO_TEST(1), // 已学习,未测试
    STUDYED_ANGAIN_TEST(2), // 已学习,待测试
    STUDYED_TESTED(3); //. 已学习,已测试

    private int status;

    StudyTestStatus(int staues){
        this.status = staues;
    }

    public int  getStatus(){
        return status;
    }

}
