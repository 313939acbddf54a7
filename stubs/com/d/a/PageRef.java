// Stand-in for the Koo SDK's obfuscated replay "show page" record (com.d.a); not served.
package com.d.a;

public class PageRef {
    private final String pageId;

    public PageRef(String pageId) { this.pageId = pageId; }

    public String getPageId() { return pageId; }
}
