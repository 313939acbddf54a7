package com.drasato.recite.dailytest;

class FetchConsumer implements d.a.d.d_2<Object> {

    final DailyTestDownloader downloader;

    FetchConsumer(DailyTestDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void accept(Object o) throws Exception {
        this.downloader.requestDailyTest();
    }
}
