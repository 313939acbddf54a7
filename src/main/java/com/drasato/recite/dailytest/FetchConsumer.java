/*
 * Sends the daily-test request once the local version is loaded; the value it receives is ignored.
 */
package com.drasato.recite.dailytest;

import io.reactivex.functions.Consumer;

class FetchConsumer implements Consumer<Object> {

    final DailyTestDownloader downloader;

    FetchConsumer(DailyTestDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void accept(Object o) throws Exception {
        this.downloader.requestDailyTest();
    }
}
