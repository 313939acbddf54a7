/*
 * Lists teams in one of three modes chosen by the type argument: the user's teams, the chosen
 * teams, or the teams of the word book given by vocabularyId. onCreateView reads the arguments,
 * builds the list with a single non-selectable empty header, registers TeamListStatusReceiver
 * through registerActions and requests the first page from TeamRequestManager. ListCallback then
 * fills the adapter and shows or hides the empty view. The receiver is unregistered from the
 * activity in onDestroyView, so its registration follows the view's lifetime rather than the
 * fragment's.
 */
package com.drasato.recite.android.ui.activity.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.team.MoreAllTeamData;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.util.Logger;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.List;

/**
 * A list of teams (MoreTeamActivity): those of one word book (GET_MORE_ALLTEAM), the chosen teams
 * (GET_CHOICE_ALL) or the user's (GET_MY_TEAM). An empty list offers the team home
 * (OpenTeamClickListener); joining or quitting a team reloads it (TeamListStatusReceiver).
 */
public class TeamListFragment extends Fragment {
    /**
     * refreshList treats any value other than TYPE_MINE and TYPE_CHOICE, TYPE_VOCABULARY included,
     * as the word-book request.
     */
    public static final int TYPE_VOCABULARY = 0;
    public static final int TYPE_CHOICE = 1;
    public static final int TYPE_MINE = 2;

    String vocabularyId;
    int type;
    ListView listView;
    TextView emptyView;
    TeamMoreAdapter adapter;
    private TeamListStatusReceiver statusReceiver;

    /**
     * The values go into the arguments Bundle, which the fragment keeps when it is recreated;
     * onCreateView reads them back under the same keys.
     */
    public static TeamListFragment newInstance(String vocabularyId, int type) {
        TeamListFragment fragment = new TeamListFragment();
        Bundle args = new Bundle();
        args.putString("vocabularyId", vocabularyId);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_list, container, false);
        vocabularyId = getArguments().getString("vocabularyId");
        type = getArguments().getInt("type");
        listView = (ListView) view.findViewById(R.id.lv_team_list);
        emptyView = (TextView) view.findViewById(R.id.tv_team_list_empty);
        emptyView.setOnClickListener(new OpenTeamClickListener(this));
        View header = new View(getActivity()); // TeamMoreAdapter counts the list from below one header row
        // Added with isSelectable false, so a tap on the header produces no item click; it is
        // added before setAdapter, which older Android versions require for header views.
        listView.addHeaderView(header, null, false);
        adapter = new TeamMoreAdapter(getActivity());
        listView.setAdapter(adapter);
        // The adapter is also the item click listener, so it maps taps to its own rows, taking the
        // header row into account.
        listView.setOnItemClickListener(adapter);
        statusReceiver = new TeamListStatusReceiver(this);
        statusReceiver.registerActions(getActivity());
        // The first request goes out as soon as the view exists; the receiver can trigger it again
        // later.
        refreshList();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregisters from the same activity the receiver was registered with, so broadcasts stop
        // before the list view goes away.
        getActivity().unregisterReceiver(statusReceiver);
        super.onDestroyView();
    }

    void refreshList() {
        // Every request asks only for page "1", so the list shows only the first page of each
        // mode.
        String uid = String.valueOf(UserSession.getInstance().getUid2());
        try {
            if (type == TYPE_MINE) {
                TeamRequestManager.getInstance().getMyTeam(new ListCallback(), uid, "1");
            } else if (type == TYPE_CHOICE) {
                TeamRequestManager.getInstance().getChoiceAll(new ListCallback(), uid, "1");
            } else {
                TeamRequestManager.getInstance().getMoreAllTeam(new ListCallback(), uid, vocabularyId, "1");
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    class ListCallback implements RequestCallback {
        @Override
        public void onStart2() {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onError(Exception e) {
            // isAdded guards against a response that arrives after the fragment has left its
            // activity, when its views must not be touched.
            if (isAdded()) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onSuccess(Serializable result) {
            if (!isAdded()) {
                return;
            }
            MoreAllTeamData data = (MoreAllTeamData) result;
            // Empty covers three cases: no result object, no team list, or a list of size 0. For
            // example, a response with an empty list shows the empty view and still passes that
            // empty list to the adapter.
            boolean empty = data == null || data.getData() == null || data.getData().isEmpty();
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            // With a null result or null list the adapter keeps its previous rows; only a real
            // list, even an empty one, replaces them.
            if (data != null && data.getData() != null) {
                adapter.setTeamList(data.getData());
            }
        }

        @Override
        public void onListSuccess(List<Serializable> list) {
        }

        @Override
        public void onJson(String json) {
        }
    }

    /**
     * Click listener that opens TeamActivity from the fragment's host activity.
     */
    @NBSInstrumented
    static class OpenTeamActivityClickListener implements View.OnClickListener {
        final TeamListFragment fragment;

        OpenTeamActivityClickListener(TeamListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            // The enter and exit trace calls bracket the whole handler, so the exit call must stay
            // last if the body grows.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            VdsAgent.onClick(this, v);
            Intent intent = new Intent(this.fragment.getActivity(), TeamActivity.class);
            FragmentActivity fragmentActivity = this.fragment.getActivity();
            // The Context branch starts the activity through VdsAgent. The other branch calls
            // startActivity directly.
            if (fragmentActivity instanceof Context) {
                VdsAgent.startActivity((Context) fragmentActivity, intent);
            } else {
                fragmentActivity.startActivity(intent);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
