/*
 * Reads the team's stored daily-test version into the downloader, then emits a placeholder so the
 * next stage can send the request. It must finish first, since DailyTestCallback compares against
 * that version.
 */
package com.drasato.recite.dailytest;

import com.drasato.recite.exam.logic.ExamTestManager;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class TeamLoadSubscriber implements ObservableOnSubscribe<Object> {

    final DailyTestDownloader downloader;

    TeamLoadSubscriber(DailyTestDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> e) throws Exception {
        final int teamId = downloader.teamInfo.getTeamId();
        downloader.version = ExamTestManager.getInstance().getTeamVersion(teamId);
        e.onNext(1);
    }
}
