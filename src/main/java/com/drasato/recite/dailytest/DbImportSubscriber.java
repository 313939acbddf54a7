/*
 * Runs the download, the unzip and the table import for one team on the subscribing thread, and
 * emits one Boolean telling whether the import succeeded. Each step runs only if the one before
 * produced an existing file. On success the new version is stored, so later checks compare against
 * it. The extracted database file is deleted whether or not the import succeeded.
 */
package com.drasato.recite.dailytest;

import com.drasato.recite.exam.logic.ExamTestManager;
import com.drasato.recite.service.DatabaseManager;

import java.io.File;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class DbImportSubscriber implements ObservableOnSubscribe<Boolean> {

    final DailyTestDownloader downloader;

    final int    teamId;
    final String downloadUrl;
    final int    version;

    DbImportSubscriber(DailyTestDownloader downloader, int teamId, String downloadUrl, int version) {
        this.downloader = downloader;
        this.teamId = teamId;
        this.downloadUrl = downloadUrl;
        this.version = version;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> r) throws Exception {
        boolean isSuccess = false;
        File dbTmp = downloader.downloadFile(teamId, downloadUrl);
        File dbFile = null;
        if (dbTmp != null && dbTmp.exists()) {
            dbFile = downloader.findDbFile(teamId);
            if (dbFile != null && dbFile.exists()) {
                synchronized (DatabaseManager.getInstance()) { // a word book's import (VocabularySyncManager) closes the base db
                    isSuccess = downloader.unpackDb(teamId);
                }
            }
        }
        if (isSuccess) {
            ExamTestManager.getInstance().updateTeamVersion(teamId, version);
        }
        if (dbFile != null && dbFile.exists()) {
            dbFile.delete();
        }
        // Emits a single value and never calls onComplete.
        r.onNext(isSuccess);
    }
}
