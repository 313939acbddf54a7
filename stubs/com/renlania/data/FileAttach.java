// Stand-in for the Koo live-classroom SDK's FileAttach (a file the teacher shares); not served.
package com.renlania.data;

public class FileAttach {
    private String fileId;
    private String fileName;
    private String fileUrl;
    private String fileType;

    public String getFileId() { return fileId; }
    public void setFileId(String id) { fileId = id; }
    public void setFileName(String name) { fileName = name; }
    public void setFileUrl(String url) { fileUrl = url; }
    public void setFileType(String type) { fileType = type; }
}
