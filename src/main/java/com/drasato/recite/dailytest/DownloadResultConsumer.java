package com.drasato.recite.dailytest;

class DownloadResultConsumer implements d.a.d.d_2<Boolean> {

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
