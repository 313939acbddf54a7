// Stand-in for the Koo live-classroom SDK's whiteboard Shape (id, page, the server's shape data);
// not served. Written from its callers in com/renlania and com/melmenix.
package com.renlania.docs;

import java.util.Map;

public class Shape {
    private final String id;
    private final String pageId;
    private final Object data;

    public Shape(String id, String pageId, Object data) {
        this.id = id;
        this.pageId = pageId;
        this.data = data;
    }

    /** A shape from the server's map ("ShapeID", "PageID", the rest is drawing data). */
    static Shape fromObject(Object o) {
        if (o instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) o;
            Object id = m.get("ShapeID") != null ? m.get("ShapeID") : m.get("id");
            Object page = m.get("PageID") != null ? m.get("PageID") : m.get("pageId");
            return new Shape(id == null ? null : String.valueOf(id), page == null ? null : String.valueOf(page), o);
        }
        return new Shape(String.valueOf(o), null, o);
    }

    public String getId() { return id; }
    public String getPageId() { return pageId; }
    public Object getData() { return data; }
    public Object getShapeData() { return data; }
}
