// Stand-in for the Koo live-classroom SDK's FileAttachList (the files shared in the room); not served.
package com.renlania.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FileAttachList {
    private static FileAttachList instance;
    private final List<FileAttach> files = new ArrayList<FileAttach>();

    public static synchronized FileAttachList getInstance() {
        if (instance == null) {
            instance = new FileAttachList();
        }
        return instance;
    }

    /** A file from the server's map (FileID, FileName, FileUrl, FileType). */
    public static FileAttach fromObject(Object o) {
        FileAttach f = new FileAttach();
        if (o instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) o;
            f.setFileId(String.valueOf(m.get("FileID")));
            f.setFileName(String.valueOf(m.get("FileName")));
            f.setFileUrl(String.valueOf(m.get("FileUrl")));
            f.setFileType(String.valueOf(m.get("FileType")));
        }
        return f;
    }

    public synchronized void addAttach(FileAttach f) {
        removeById(f.getFileId());
        files.add(f);
    }

    public synchronized void removeById(String id) {
        for (Iterator<FileAttach> it = files.iterator(); it.hasNext(); ) {
            String fid = it.next().getFileId();
            if (fid != null && fid.equals(id)) {
                it.remove();
            }
        }
    }

    public synchronized int size() {
        return files.size();
    }
}
