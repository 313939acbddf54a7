/*
 * Shows a list of search-result words passed in under the "searchDatas" argument and opens a
 * word's detail page when a row is tapped. onCreateView inflates a skinned layout, initViews wires
 * the list to the click handler and to a scroll listener supplied by the host, and loadSearchDatas
 * then feeds the arguments into showWords. showWords switches between the empty view and the list
 * and creates or reuses the adapter. A tap hands the word to the host SearchWordActivity, saves it
 * to history in a background task and records a "search" event; the host must be a
 * SearchWordActivity, because both the scroll listener and the detail call cast to it.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.android.ui.activity.dictionary.SearchWordActivity;
import com.drasato.recite.adapter.SearchWordListAdapter;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.UiHelper;

import java.util.List;

/**
 * 查词列表Fragment
 *
 */
@Instrumented
public class SearchListFragment extends Fragment {

    /** 搜索结果词列表数据 */
    private List<WordModel> words;
   /** 展示VIew */
    private ListView listView;
    /** 无数据展示View */
    private TextView emptyView;
    /** 词列表数据适配器 */
    private SearchWordListAdapter adapter;

    /**
     * Row click handler; it reads the same words list that showWords last stored, so the row
     * indices match the adapter's data.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VdsAgent.onItemClick(this, parent, view, position, id);
            // getActivity() is null once the fragment is detached, and a finishing activity can no
            // longer show the detail page, so the tap is dropped.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            WordModel word = null;
            // The position is checked against the current list, because showWords can replace it;
            // with three words, a position of 3 leaves word null and the tap is ignored.
            if (words != null && position < words.size()) {
                word = words.get(position);
            }
            if (word == null) {
                return;
            }
            // These keys are passed as they stand to the host's showWordDetail.
            Bundle args = new Bundle();
            args.putParcelable("word_obj",word);
            args.putBoolean("quary",true);
            args.putBoolean("isTest",false);
            ((SearchWordActivity) getActivity()).showWordDetail(args);
            // The word looked up goes into the search history.
            new SaveSearchWordTask(SearchListFragment.this, word).execute();
            EventTracker.getInstance().trackEvent(getActivity(), "search");
        }
    };

    /**
     * Each lifecycle override calls super first and then reports the same event to VdsAgent.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }



    /** 加载搜索数据 */
    private void loadSearchDatas() {
        // The fragment needs arguments set by its creator; a missing "searchDatas" key yields
        // null, which showWords treats as an empty result.
        List<WordModel> list = getArguments().getParcelableArrayList("searchDatas");
        this.showWords(list);
    }

    /**
     * Must run before loadSearchDatas, because showWords uses listView and emptyView without null
     * checks.
     */
    private void initViews(View contentView){
        listView = (ListView) contentView.findViewById(R.id.list_search_words);
        listView.setOnItemClickListener(itemClickListener);

        // The scroll listener comes from the host activity, so list scrolling is handled there.
        AbsListView.OnScrollListener scrollListener = ((SearchWordActivity) getActivity()).createScrollListener();
        listView.setOnScrollListener(scrollListener);
        emptyView = (TextView) contentView.findViewById(R.id.txtview_nodata);
    }


    /**
     * 显示词列表
     */
    public void showWords(List<WordModel> words) {
        // The reference is kept for the click handler to index into.
        this.words = words;
        // An empty or null result shows the empty view; an existing adapter is only notified and
        // is not handed the new list.
        if (ListUtils.isEmpty(words)) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // The adapter is built once, on the first non-empty result, and later results go to it
            // through updateWords.
            if (adapter == null) {
                adapter = new SearchWordListAdapter(getActivity(), words);
                listView.setAdapter(adapter);
            } else {
                adapter.updateWords(words);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        View contentView = UiHelper.inflate(getActivity(), null, ViewSkinType.fragment_search_list);
        initViews(contentView);
        loadSearchDatas();
        return contentView;
    }
}
