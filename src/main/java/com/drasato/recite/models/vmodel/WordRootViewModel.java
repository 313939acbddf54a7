/*
 * A serializable display entry for one word-root segment. It holds text, an order, a color int, a
 * clickable flag, a root id and an optional WordRootPro. The fields are package-private and also
 * exposed through accessors.
 */
package com.drasato.recite.models.vmodel;

import java.io.Serializable;

public class WordRootViewModel implements Serializable {

    String content;
    int  order;
    int color;
    /**
     * Stays -1 after either constructor, since neither one sets it. Only setRootId or direct
     * package access changes it.
     */
    int rootId=-1;
    boolean canClick;

    /**
     * Null until setPro is called, because neither constructor fills it.
     */
    WordRootPro pro;

    public WordRootViewModel() {

    }

    /**
     * Sets four fields. The rootId field keeps its -1 and pro stays null.
     */
    public WordRootViewModel(String content, int order, int color, boolean canClick) {
        this.content = content;
        this.order = order;
        this.color = color;
        this.canClick = canClick;
    }

    public int getColor() {
        return color;
    }

    public String getContent() {
        return content;
    }

    public int getOrder() {
        return order;
    }

    public WordRootPro getPro() {
        return pro;
    }

    public int getRootId() {
        return rootId;
    }

    public boolean isCanClick() {
        return canClick;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPro(WordRootPro pro) {
        this.pro = pro;
    }

    public void setRootId(int rootId) {
        this.rootId = rootId;
    }
}
