/*
 * States a single download slot moves through; DownloadTask uses downloading, completed and error.
 */
package com.drasato.recite.download;

/**
 * 下载状态
 */
public enum DownloadStatus {
    idle, waiting, connecting, downloading, paused, resumed, cancelled, completed, error
}
