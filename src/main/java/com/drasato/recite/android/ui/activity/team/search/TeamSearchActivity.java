/*
 * Team search screen. The search button or the keyboard's search key runs doSearch, which stores
 * the keyword in SearchHistoryDao, restarts at page 1 and calls TeamRequestManager.searchTeam;
 * onLoad asks for the next page with the box's current text. Under the box, a history list with a
 * clear footer built in code shows the stored keywords. Its listeners in this package read and
 * change this activity's package-private fields directly. Hot keywords are requested once in
 * onCreate.
 */
package com.drasato.recite.android.ui.activity.team.search;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.activity.team.TeamRecyclerAdapter;
import com.drasato.recite.android.ui.activity.team.TeamRequestManager;
import com.drasato.recite.android.ui.views.widget.pull.PullRecycler;
import com.drasato.recite.android.ui.views.widget.pull.layoutmanager.MyLinearLayoutManager;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.models.model.team.TeamHomeRoot;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.util.Logger;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索小组: hot keywords (GET_HOT_SEARCHDATA), the last five searches (SearchHistoryDao), and the
 * teams whose name holds the keyword (GET_SEARCHTEAM, 20 a page, more on scrolling).
 */
public class TeamSearchActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener,
        PullRecycler.OnLoadListener {
    EditText searchEditText;
    ViewGroup hotSearchLayout;
    View historyHeaderView;
    View historyFooterView;
    ListView historyListView;
    SearchHistoryAdapter historyAdapter;
    SearchHistoryDao historyDao;
    PullRecycler teamListView;
    TeamRecyclerAdapter teamAdapter;
    View emptyView;
    Dialog loadingDialog;
    /** 1 replaces the results (a new search), 2 appends the next page. */
    int loadType = 1;
    int pageIndex = 1;
    /**
     * Final, so the results list itself is never replaced; only its contents can change between
     * pages.
     */
    final List<TeamHomeRoot.TeamMoreList> allTeams = new ArrayList<TeamHomeRoot.TeamMoreList>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_search);
        searchEditText = (EditText) findViewById(R.id.et_team_search);
        hotSearchLayout = (ViewGroup) findViewById(R.id.layout_team_search_hot);
        historyHeaderView = findViewById(R.id.tv_team_search_history);
        historyListView = (ListView) findViewById(R.id.lv_team_search_history);
        teamListView = (PullRecycler) findViewById(R.id.rv_team_search_result);
        emptyView = findViewById(R.id.tv_team_search_empty);
        // The back and search buttons both go to this activity's onClick, which tells them apart
        // by view id.
        findViewById(R.id.iv_team_search_back).setOnClickListener(this);
        findViewById(R.id.tv_team_search).setOnClickListener(this);
        searchEditText.setOnEditorActionListener(this);
        // Tapping the box brings the history list back in place of the results.
        searchEditText.setOnClickListener(new ShowHistoryListener(this));
        loadingDialog = UiHelper.createProgressDialog(this, getString(R.string.data_loading));

        // The clear footer is built here rather than in the layout; setPadding takes pixels, so
        // its size varies with screen density.
        TextView footer = new TextView(this);
        footer.setPadding(24, 24, 24, 24);
        footer.setText(R.string.team_search_clear);
        footer.setOnClickListener(new ClearHistoryListener(this));
        historyFooterView = footer;
        historyDao = new SearchHistoryDao(this);
        historyAdapter = new SearchHistoryAdapter(this);
        // The adapter reports changes through this field, which lets the footer and header hide
        // once the table is empty.
        historyAdapter.listener = new HistoryEmptyListener(this);
        historyListView.setAdapter(historyAdapter);
        historyListView.setOnItemClickListener(new HistoryItemClickListener(this));
        // Calls the history listener's onClick directly, so the screen opens in the same state a
        // tap on the box would give.
        new ShowHistoryListener(this).onClick(searchEditText);

        // Pull-to-refresh is off, and this activity receives the recycler's load events.
        teamListView.setRefreshEnabled(false);
        teamListView.setOnRefreshListener(this);
        teamListView.setLayoutManager(new MyLinearLayoutManager(this));
        teamAdapter = new TeamRecyclerAdapter(this);
        teamListView.setAdapter(teamAdapter);
        try {
            // Hot keywords are requested once; if the request cannot be built, the error is only
            // logged and the hot area stays as laid out.
            TeamRequestManager.getInstance().getHotSearchData(new HotSearchCallback(this));
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_team_search_back) {
            finish();
        } else if (v.getId() == R.id.tv_team_search) {
            doSearch();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed; returning false lets the system handle other editor
        // actions.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            doSearch();
            return true;
        }
        return false;
    }

    /** A new search for the keyword in the box; it goes to the top of the history. */
    void doSearch() {
        // For example, "  abc " becomes "abc", while a box of only spaces becomes "" and shows the
        // empty-keyword hint without touching history or the network.
        String keyword = searchEditText.getText().toString().trim();
        if (keyword.length() == 0) {
            UiHelper.showRes(R.string.team_search_keyword_empty);
            return;
        }
        // Saved before the request is made, so the keyword stays in history even if the search
        // fails.
        historyDao.addRecord(keyword);
        // loadType 1 with page 1 marks a fresh search whose results replace the old ones.
        loadType = 1;
        pageIndex = 1;
        search(keyword);
    }

    /** Scrolled to the end of the results: the next page. */
    @Override
    public void onLoad(int action) {
        // The keyword is read from the box again, so text typed since the last search is what the
        // next page asks for.
        loadType = 2;
        search(searchEditText.getText().toString().trim());
    }

    private void search(String keyword) {
        try {
            // The uid and pageIndex are sent as decimal strings.
            TeamRequestManager.getInstance().searchTeam(new MoreTeamCallback(this),
                    String.valueOf(UserSession.getInstance().getUid2()), keyword, String.valueOf(pageIndex));
        } catch (Exception e) {
            // A request that fails to build is only logged; no hint is shown.
            Logger.error(e);
        }
    }

    @NBSInstrumented
    static class HistorySearchClickListener
            implements AdapterView.OnItemClickListener {
        final TeamSearchActivity activity;

        HistorySearchClickListener(TeamSearchActivity activity) {
            this.activity = activity;
        }

        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
            NBSEventTraceEngine.onItemClickEnter(paramView, paramInt, this);
            VdsAgent.onItemClick(this, paramAdapterView, paramView, paramInt, paramLong);

            // The id, not the position, indexes the history list. The adapter uses the position as its
            // id, and a click on the footer view arrives with a negative id, which this check skips.
            if (paramLong >= 0L) {
                String str = (String) this.activity.historyAdapter.getRecords().get((int) paramLong);
                // The chosen entry goes into the search field before performSearch runs.
                this.activity.searchEditText.setText(str);
                this.activity.doSearch();
            }
            NBSEventTraceEngine.onItemClickExit();
        }
    }
}
