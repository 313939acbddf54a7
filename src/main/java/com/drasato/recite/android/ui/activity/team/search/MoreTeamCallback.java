/*
 * Request callback for a page of team search results. It toggles the loading dialog around the
 * request, then swaps the history list for the team list. Depending on loadType, it replaces or
 * extends the activity's accumulated teams. A full page of 20 advances pageIndex, while a shorter
 * page calls startLoadMore on the list instead.
 */
package com.drasato.recite.android.ui.activity.team.search;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.R;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.team.MoreAllTeamData;
import com.drasato.recite.models.model.team.TeamHomeRoot;

import java.io.Serializable;
import java.util.List;

class MoreTeamCallback implements RequestCallback {

    final TeamSearchActivity activity;

    MoreTeamCallback(TeamSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStart2() {
        if (activity.loadingDialog!=null) {
            activity.loadingDialog.show();
            VdsAgent.showDialog(activity.loadingDialog);
        }
    }

    @Override
    public void onFinish() {
        if(activity.loadingDialog!= null && activity.loadingDialog.isShowing() && !activity.isFinishing())
            activity.loadingDialog.dismiss();
    }

    @Override
    public void onError(Exception e) {
        UiHelper.showResourceToastOnce(R.string.request_time_out);
    }

    @Override
    public void onSuccess(Serializable data) {
        MoreAllTeamData modelData = (MoreAllTeamData) data;
        // The refresh is finished and the team list shown even when data is null; in that case
        // nothing else changes.
        activity.teamListView.finishRefresh();
        activity.teamListView.setVisibility(View.VISIBLE);
        activity.historyListView.setVisibility(View.GONE);
        if (data!=null) {
            List<TeamHomeRoot.TeamMoreList> teamList = modelData.getData();
            // An empty page swaps the list for the empty view. Any rows make the list visible
            // again and hide the empty view.
            if(teamList.size() == 0){
                activity.teamListView.setVisibility(View.GONE);
                activity.emptyView.setVisibility(View.VISIBLE);
            } else {
                activity.teamListView.setVisibility(View.VISIBLE);
                activity.emptyView.setVisibility(View.GONE);
            }
            activity.historyListView.setVisibility(View.GONE);
            // loadType 1 replaces the accumulated teams with this page, and 2 appends it. Any
            // other value leaves allTeams unchanged but still passes it to the adapter.
            if (activity.loadType == 1) {
                activity.allTeams.clear();
                activity.allTeams.addAll(teamList);
            } else if (activity.loadType == 2) {
                activity.allTeams.addAll(teamList);
            }
            activity.teamAdapter.setTeams(activity.allTeams);

            // Example: 20 teams returned on page 1 moves pageIndex to 2 and enables load-more,
            // while 12 teams leaves pageIndex unchanged.
            if (teamList.size() >= 20) {
                activity.pageIndex++;
                //设置为数据加载中可用
                activity.teamListView.setLoadMoreEnabled(true);
                activity.teamListView.finishRefresh();
            } else {
                activity.teamListView.startLoadMore();
            }
        }
    }

    @Override
    public void onJson(String jsonsString) {

    }

    @Override
    public void onListSuccess(List<Serializable> datas) {

    }
}
