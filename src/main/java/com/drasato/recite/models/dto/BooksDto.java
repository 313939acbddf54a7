package com.drasato.recite.models.dto;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class BooksDto implements Serializable {
    int id;
    int maxDownloadedOrdinal;
    public int getId() {
        return id;
    }
    public int getMaxDownloadedOrdinal() {
        return maxDownloadedOrdinal;
    }
}
