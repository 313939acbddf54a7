/*
 * Download listener that, after team info arrives successfully, creates the team's tests from it
 * through ExamTestManager. A failed download and the start callback cause no action.
 */
package com.drasato.recite.sync2;

import com.drasato.recite.exam.logic.ExamTestManager;
import com.drasato.recite.dailytest.DailyTestDownloader;
import com.drasato.recite.models.model.team.TeamInfoBean;

//获取团队信息，并保存结果
class TeamInfoSaver implements DailyTestDownloader.DownloadListener {
    final TeamInfoController owner;

    TeamInfoSaver(TeamInfoController owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish(TeamInfoBean teamInfoBean, boolean isSuccess) {
        if (isSuccess) {
            ExamTestManager.getInstance().createTeamTests(teamInfoBean);
        }
    }
}
