package com.drasato.recite.dailytest;

import com.drasato.recite.exam.logic.ExamTestManager;

class TeamLoadSubscriber implements d.a.i_2<Object> {

    final DailyTestDownloader downloader;

    TeamLoadSubscriber(DailyTestDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void a(d.a.h_2<Object> e) throws Exception {
        final int teamId = downloader.teamInfo.getTeamId();
        downloader.version = ExamTestManager.getInstance().getTeamVersion(teamId);
        e.a(1);
    }
}
