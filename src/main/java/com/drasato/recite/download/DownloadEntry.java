/*
 * Holds one download job: the local file path to write and the URL to fetch, as queued by
 * DownloadTask.
 */
package com.drasato.recite.download;

public class DownloadEntry {
    //下载文件保存到本地路径
    public String localPath;
    //下载的文件路径
    public String url;

    public DownloadEntry(String localPath, String url){
        this.localPath = localPath;
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getUrl() {
        return url;
    }
}
