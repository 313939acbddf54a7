/*
 * Describes one word book in a list of books: its name and id, its order type, two counts and two
 * selection flags. Every field has a setter, so a list entry can be built or updated in code as
 * well as parsed.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class FallibilityDeckModel implements Serializable {
    /**
     * currentLearn and currentSelect are independent flags, so setting one never changes the
     * other.
     */
    boolean currentLearn;
    /**
     * curCount and totalCount are independent ints that default to 0; this class neither compares
     * them nor bounds them.
     */
    int curCount;
    int totalCount;
    String bookName;
    int bookId;
    int orderType;
    boolean currentSelect;
    public boolean isCurrentLearn() {
        return currentLearn;
    }
    public int getCurCount() {
        return curCount;
    }
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
    public void setCurCount(int curCount) {
        this.curCount = curCount;
    }
    public String getBookName() {
        return bookName;
    }
    public int getTotalCount() {
        return totalCount;
    }
    public int getBookId() {
        return bookId;
    }
    public int getOrderType() {
        return orderType;
    }
    public void setCurrentSelect(boolean currentSelect) {
        this.currentSelect = currentSelect;
    }
    public void setCurrentLearn(boolean currentLearn) {
        this.currentLearn = currentLearn;
    }
    public void setBookName(String bookName) {
        this.bookName = bookName;
    }
    public void setBookId(int bookId) {
        this.bookId = bookId;
    }
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
    public boolean isCurrentSelect() {
        return currentSelect;
    }
}
