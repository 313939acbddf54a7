// Stand-in for the Koo live-classroom SDK's PageInfo (one document: its id, page count and page
// image prefix); not served.
package com.renlania.doc;

public class PageInfo {
    private final String docId;
    private final int pageCount;
    private final String urlPrefix;

    public PageInfo(String docId, int pageCount, String urlPrefix) {
        this.docId = docId;
        this.pageCount = pageCount;
        this.urlPrefix = urlPrefix;
    }

    public String getDocId() { return docId; }
    public int getPageCount() { return pageCount; }
    public String getUrlPrefix() { return urlPrefix; }
}
