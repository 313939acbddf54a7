/*
 * A serializable bean for one word-root record, holding an id, the root text, a field named d, a
 * similar string, a type and an order number. Each value is read and written through plain
 * accessors.
 */
package com.drasato.recite.models.vmodel;

import java.io.Serializable;

public class WordRootPro implements Serializable {
    private int rootId;
    private String root;
    private String d;
    private String similar;
    private int type;
    /**
     * Unlike the other fields, this one is package-private. Code in the same package can therefore
     * read or set it directly, as well as through getOrder and setOrder.
     */
    int order;

    public String getD() {
        return d;
    }

    public int getOrder() {
        return order;
    }

    public String getRoot() {
        return root;
    }

    public int getRootId() {
        return rootId;
    }

    public String getSimilar() {
        return similar;
    }

    public int getType() {
        return type;
    }

    public void setD(String d) {
        this.d = d;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setRoot(String root) {
        this.root = root;
    }

    public void setRootId(int rootId) {
        this.rootId = rootId;
    }

    public void setSimilar(String similar) {
        this.similar = similar;
    }

    public void setType(int type) {
        this.type = type;
    }
}
