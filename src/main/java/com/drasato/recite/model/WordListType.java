/*
 * Word list kinds tagged 0 to 3, with fromValue mapping a stored tag back to its constant.
 */
package com.drasato.recite.model;

/**
 * 单词列表类型
 */
public enum WordListType {

    review(0),
    newWord(1),
    maseter(2),
    allWord(3);

    int tag;
    WordListType(int tag){
        this.tag = tag;
    }
    public int getTag(){
        return tag;
    }


    /**
     * Any tag outside 0 to 3, such as -1 or 4, yields review rather than null.
     */
    public static WordListType fromValue(int value){
        switch (value) {
            case 0:
                return review;
            case 1:
                return newWord;
            case 2:
                return maseter;
            case 3:
                return allWord;
            default:
                return review;
        }
    }
}
