/*
 * Handles a pick in the more-teams team list: it marks the team selected, shows its name in the
 * title, swaps the survey content area to a TeamListFragment for that team and the activity's list
 * type, then closes the popup.
 */
package com.drasato.recite.android.ui.activity.team;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.models.model.team.AllTeamData;

 @NBSInstrumented
 class TeamSelectItemClickListener implements AdapterView.OnItemClickListener {

    final  MoreTeamActivity activity;

    TeamSelectItemClickListener(MoreTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        NBSEventTraceEngine.onItemClickEnter(view, i, this);
        VdsAgent.onItemClick(this, adapterView, view, i, l);
        // The adapter item is cast to AllTeamData.Team, so the adapter must hold that type.
        AllTeamData.Team team = (AllTeamData.Team) activity.teamAdapter.getItem(i);
        activity.teamAdapter.setSelectedId(team.getId());
        activity.teamNameText.setText(team.getName());
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        TeamListFragment fragment = TeamListFragment.newInstance("" + team.getId(), activity.teamListType);
        // replace drops any fragment already in the container; VdsAgent gets both the original and
        // returned transaction for analytics.
        FragmentTransaction replacedTransaction = fragmentTransaction.replace(R.id.content_team_learn_survey, fragment);
        VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.content_team_learn_survey, fragment, replacedTransaction);
        // commit is asynchronous, so the new fragment appears after this handler returns.
        replacedTransaction.commit();
        activity.popupWindow.dismiss();
        NBSEventTraceEngine.onItemClickExit();
    }
}
