/*
 * Carries one word entry as a Serializable bean: a name, descriptive text, a numeric id and a
 * count, all set and read through accessors that do no validation.
 */
package com.drasato.recite.game.entity;

import java.io.Serializable;

/**
 * 描述: 描述这个单词的相关内容
 */
public class WordItem implements Serializable {
    private String itemName;
    private String itemInfo;
    private int itemId;
    /**
     * Defaults to 0, and only setCount changes it.
     */
    private int count;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemInfo() {
        return itemInfo;
    }

    public void setItemInfo(String itemInfo) {
        this.itemInfo = itemInfo;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
