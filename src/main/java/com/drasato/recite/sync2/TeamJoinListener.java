/*
 * Relays DailyTestDownloader events to its UserDataSyncTask: on start it sets the owner's
 * downloadStarted flag before calling handleDownloadStart; on finish it builds team tests from the
 * returned team info, marks that team's study plan checked if the owner finds one, and resumes the
 * owner's sync.
 */
package com.drasato.recite.sync2;

import com.drasato.recite.dailytest.DailyTestDownloader;
import com.drasato.recite.exam.logic.ExamTestManager;
import com.drasato.recite.models.model.UserStudyPlanModel;
import com.drasato.recite.models.model.team.TeamInfoBean;

class TeamJoinListener implements DailyTestDownloader.DownloadListener {

	final UserDataSyncTask owner;

	TeamJoinListener(UserDataSyncTask owner) {
		this.owner = owner;
	}

	@Override
	public void onStart() {
		this.owner.downloadStarted = true;
		this.owner.handleDownloadStart();

	}

	@Override
	public void onFinish(TeamInfoBean teamInfoBean, boolean isSuccess) {
		ExamTestManager.getInstance().createTeamTests(teamInfoBean);
		int teamId = teamInfoBean.getTeamId();
		UserStudyPlanModel.DataEntity.UserStudyPlanEntity teamMode = this.owner.findPlanByTeamId(teamId);
		if (teamMode != null) {
			teamMode.setChecked(true);
		}

		this.owner.continueSync();
	}

}
