/*
 * Passes the import result to the downloader's listener together with its team, on the main
 * thread, and only when a listener is set.
 */
package com.drasato.recite.dailytest;

import io.reactivex.functions.Consumer;

class DownloadResultConsumer implements Consumer<Boolean> {

    final DailyTestDownloader downloader;

    DownloadResultConsumer(DailyTestDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void accept(Boolean result) throws Exception {
        if (downloader.listener != null) {
            downloader.listener.onFinish(downloader.teamInfo, result);
        }
    }
}
