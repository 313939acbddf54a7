// Stand-in for the Koo live-classroom SDK's DocsList (the whiteboard documents, pages and shapes
// the signalling server sends); not served. Written from its callers in com/renlania, com/widget and
// com/melmenix. A page id is the 4-character document id followed by the 4-digit page number.
package com.renlania.docs;

import com.renlania.doc.PageInfo;
import com.renlania.doc.ShapeList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocsList {
    private static DocsList instance;
    private final Map<String, PageInfo> docs = new HashMap<String, PageInfo>();
    private final Map<String, String> pageUrls = new HashMap<String, String>();
    private final Map<String, String> pagePaths = new HashMap<String, String>();
    private final Map<String, ShapeList> shapes = new HashMap<String, ShapeList>();
    private final List<String> pageList = new ArrayList<String>();
    private int totalPages;

    public static synchronized DocsList getInstance() {
        if (instance == null) {
            instance = new DocsList();
        }
        return instance;
    }

    private static String str(Map<?, ?> m, String key) {
        Object v = m.get(key);
        return v == null ? null : String.valueOf(v);
    }

    /** Documents as the server lists them: maps of DocID, PageCount and Url. */
    public synchronized void loadDocs(Object[] args) {
        loadDocs(args, 0);
    }

    public synchronized void loadDocs(Object[] args, int from) {
        if (args == null) {
            return;
        }
        for (int i = from; i < args.length; i++) {
            Object a = args[i];
            if (a instanceof List) {
                for (Object o : (List<?>) a) {
                    addDoc(o);
                }
            } else {
                addDoc(a);
            }
        }
    }

    private void addDoc(Object o) {
        if (!(o instanceof Map)) {
            return;
        }
        Map<?, ?> m = (Map<?, ?>) o;
        String id = str(m, "DocID");
        if (id == null) {
            return;
        }
        int count = 0;
        try {
            count = Integer.parseInt(String.valueOf(m.get("PageCount")));
        } catch (NumberFormatException e) {
            // no count given
        }
        docs.put(id, new PageInfo(id, count, str(m, "Url")));
    }

    public synchronized void updateDoc(Object[] result) {
        loadDocs(result);
    }

    public synchronized void addPage(Object value) {
        if (value instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) value;
            String id = str(m, "PageID");
            if (id != null) {
                if (str(m, "Url") != null) {
                    pageUrls.put(id, str(m, "Url"));
                }
                if (!pageList.contains(id)) {
                    pageList.add(id);
                }
            }
        }
    }

    public synchronized void setPageList(List<String> list) {
        pageList.clear();
        if (list != null) {
            pageList.addAll(list);
        }
    }

    public synchronized void setTotalPages(int total) {
        totalPages = total;
    }

    public synchronized PageInfo getPageInfo(String docId) {
        return docs.get(docId);
    }

    /** The page's image URL: its own, or its document's prefix with the page id. */
    public synchronized String getPageUrl(String pageId) {
        if (pageUrls.containsKey(pageId)) {
            return pageUrls.get(pageId);
        }
        PageInfo doc = pageId == null || pageId.length() < 4 ? null : docs.get(pageId.substring(0, 4));
        return doc == null || doc.getUrlPrefix() == null ? null : doc.getUrlPrefix() + pageId + ".jpg";
    }

    /** Where the page's image was stored locally, else its URL. */
    public synchronized String getPagePath(String pageId) {
        String path = pagePaths.get(pageId);
        return path != null ? path : getPageUrl(pageId);
    }

    public synchronized int getPageIndex(String pageId) {
        if (pageId != null && pageId.length() == 8) {
            try {
                return Integer.parseInt(pageId.substring(4));
            } catch (NumberFormatException e) {
                // fall through to the list position
            }
        }
        return pageList.indexOf(pageId) + 1;
    }

    public Shape parseShape(Object o) {
        return Shape.fromObject(o);
    }

    public Shape createShape(Object o) {
        return Shape.fromObject(o);
    }

    public synchronized void addShape(Shape shape) {
        if (shape == null) {
            return;
        }
        ShapeList list = shapes.get(shape.getPageId());
        if (list == null) {
            list = new ShapeList();
            shapes.put(shape.getPageId(), list);
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() != null && list.get(i).getId().equals(shape.getId())) {
                list.set(i, shape);
                return;
            }
        }
        list.add(shape);
    }

    public synchronized ShapeList getShapeList(String pageId) {
        return shapes.get(pageId);
    }

    public synchronized Shape getShape(String pageId, String shapeId) {
        ShapeList list = shapes.get(pageId);
        if (list != null) {
            for (Shape s : list) {
                if (s.getId() != null && s.getId().equals(shapeId)) {
                    return s;
                }
            }
        }
        return null;
    }

    public synchronized boolean hasShapes(String pageId) {
        ShapeList list = shapes.get(pageId);
        return list != null && !list.isEmpty();
    }

    public synchronized void clearShapes(String pageId) {
        shapes.remove(pageId);
    }

    public synchronized void clearDocs() {
        docs.clear();
    }

    public synchronized void clearPages() {
        pageUrls.clear();
        pagePaths.clear();
        pageList.clear();
        totalPages = 0;
    }

    public synchronized void clear() {
        clearDocs();
        clearPages();
        shapes.clear();
    }

    public synchronized void clearAll() {
        clear();
    }

    public synchronized void release() {
        clear();
        instance = null;
    }
}
