package com.drasato.recite.android.service;

/**
 * Told by DownloadWordService how the book it downloads goes: the downloaded word count as it
 * grows, then the end (OfflineDownloadActivity).
 */
public interface DownloadListener {

    void onDownloadProgress(int progress);

    void onDownloadFinished();
}
