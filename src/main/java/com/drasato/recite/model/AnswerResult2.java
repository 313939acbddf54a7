/*
 * Practice outcomes, each with a package-visible integer code running 0 to 5 in declaration order.
 */
package com.drasato.recite.model;

/**
 * 练习结果
 *
 */
public enum AnswerResult2 {
    CLICK_TOAST(0),
    //新单词正确
    NEW_RIGHT(1),
    //新单词错误
    NEW_WRONG(2),
    //复习单词错误
    REVIEW_WRONG(3),
    //复习单词正确
    REVIEW_RIGHT(4),
    UNKOWN(5);

    int type;

    AnswerResult2(int type) {
        this.type = type;
    }

}
