/*
 * `Serializable` wrapper around one list of `MessageModel` stored in `articles`, with a getter and
 * setter that pass the reference through.
 */
package com.drasato.recite.models.vmodel;

import java.io.Serializable;
import java.util.List;

/**
 * 消息列表
 */

public class MessageListModel implements Serializable {
    /**
     * Null until set. Package-private, so same-package code may also assign it directly.
     */
    List<MessageModel> articles;

    public MessageListModel() {

    }

    public List<MessageModel> getArticles() {
        return articles;
    }

    public void setArticles(List<MessageModel> articles) {
        this.articles = articles;
    }
}
