/*
 * Pairs a book id with its highest downloaded ordinal, both kept as strings, and can be built
 * directly or copied from a BooksDto.
 */
package com.drasato.recite.models.model;

import com.drasato.recite.models.dto.BooksDto;

import java.io.Serializable;

public class BookDownLoadModel implements Serializable {
    private String bookid;
    private String maxDownloadedOrdinal;

    public BookDownLoadModel(String bookid, String maxDownloadedOrdinal) {
        this.bookid = bookid;
        this.maxDownloadedOrdinal = maxDownloadedOrdinal;
    }

    public BookDownLoadModel() {
    }

    /**
     * A null dto returns early and leaves both fields null; otherwise each value passes through
     * String.valueOf, so an id of 12 is stored as "12".
     */
    public BookDownLoadModel(BooksDto dot) {
        if (dot == null) {
            return;
        }
        this.bookid = String.valueOf(dot.getId());
        this.maxDownloadedOrdinal = String.valueOf(dot.getMaxDownloadedOrdinal());
    }

    public String getBookid() {
        return this.bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public String getMaxDownloadedOrdinal() {
        return this.maxDownloadedOrdinal;
    }

    public void setMaxDownloadedOrdinal(String maxDownloadedOrdinal) {
        this.maxDownloadedOrdinal = maxDownloadedOrdinal;
    }
}
