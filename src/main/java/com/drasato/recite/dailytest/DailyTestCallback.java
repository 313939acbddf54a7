/*
 * Handles the server's reply to the daily-test version request that the downloader sends. A reply
 * with a version above the local one starts the download and import. An error, a null or
 * unsuccessful reply, missing data, or a version not above the local one ends the run with
 * onFinish(false) on the downloader's listener.
 */
package com.drasato.recite.dailytest;

import com.drasato.recite.models.model.examtest.DailyTestModel;
import com.drasato.recite.login2.RequestCallback;

import java.io.Serializable;
import java.util.List;

import com.drasato.recite.util.Logger;

class DailyTestCallback implements RequestCallback {

    final DailyTestDownloader downloader;

    DailyTestCallback(DailyTestDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Exception e) {
        Logger.debug("mylog","==========onFail==================e: " + e.getMessage());
        downloader.notifyFinish(downloader.teamInfo, false);
    }

    @Override
    public void onSuccess(Serializable data) {
        DailyTestModel dtModel = (DailyTestModel) data;
        if (dtModel == null || !dtModel.isSuccess()) {
            downloader.notifyFinish(downloader.teamInfo, false);
            return;
        }

        DailyTestModel.Data resData = dtModel.getData();
        if (resData == null) {
            downloader.notifyFinish(downloader.teamInfo, false);
            return;
        }
        int newVersion = resData.getVersion();
        // The check is strictly greater: with local version 3, a reply of 3 ends the run with
        // finish(false) and downloads nothing, while a reply of 4 starts the import.
        if (downloader.version < newVersion) { //新版本的处理
            downloader.notifyStart();
            downloader.downloadAndImport(resData.getFileName(), newVersion);
        } else {
            downloader.notifyFinish(downloader.teamInfo, false);
        }
    }

    @Override
    public void onListSuccess(List<Serializable> results) {

    }

    @Override
    public void onJson(String json) {
        Logger.debug("mylog","========GetDailyTestResTask========json================" + json);
    }
}
