/*
 * Base list fragment that inflates a pull list with an empty-state view, wires a load-more adapter
 * to it and holds the rows in the public items list that subclasses fill. initViews, run from the
 * parent's onViewCreated, creates the adapter first and then installs the layout manager, item
 * decoration and adapter. The adapter asks the fragment for view holders, view types and the row
 * count, so subclasses change rows through items and then notify the adapter. The fragment also
 * registers itself as the pull list's listener so that onLoad reaches subclasses.
 */
package com.drasato.recite.android.ui.fragment.video;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.pull.BaseLoadMoreAdapter;
import com.drasato.recite.android.ui.views.widget.pull.BaseViewHolder;
import com.drasato.recite.android.ui.views.widget.pull.DividerItemDecoration;
import com.drasato.recite.android.ui.views.widget.pull.PullRecycler;
import com.drasato.recite.android.ui.views.widget.pull.layoutmanager.MyLinearLayoutManager;
import com.drasato.recite.android.ui.views.widget.pull.layoutmanager.PullLayoutManager;

import java.util.ArrayList;

public abstract class VideoBaseListFragment<T> extends VideoBaseFragment implements PullRecycler.OnLoadListener {

    protected PullRecycler recyclerView;
    protected BaseLoadMoreAdapter adapter;
    /**
     * The adapter reads its row count from this list, so every change to it must be followed by a
     * notify call on adapter.
     */
    public ArrayList<T> items = new ArrayList<>();
    protected RelativeLayout emptyLayout;
    protected TextView emptyText;
    protected ImageView emptyImage;
    protected View emptyLayoutView;
    protected TextView hintText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_video_base_list, container, false);

        return view;
    }

    protected void createAdapter() {
        adapter = new VideoListAdapter();
    }

    @Override
    public void initViews(View v) {
        recyclerView = findView(v, R.id.view_recycler);
        emptyLayout = findView(v, R.id.empty_layout);
        emptyText = findView(v, R.id.empty_text);
        emptyLayoutView = findView(v, R.id.empty_layout_view);
        emptyImage = findView(v, R.id.empty_image);
        hintText = findView(v, R.id.hint_text);

        // The adapter has to exist before setAdapter below; subclasses can override createAdapter
        // to supply their own.
        createAdapter();

        // Pull-to-refresh is turned off, but this fragment is still registered as the listener
        // that receives onLoad.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setLayoutManager(createLayoutManager());
        // Whatever createItemDecoration returns is added as is; subclasses can override it to
        // return null.
        recyclerView.addItemDecoration(createItemDecoration());
        recyclerView.setAdapter(adapter);
    }



    protected PullLayoutManager createLayoutManager() {
        return new MyLinearLayoutManager(getContext());
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Default divider drawn between rows.
        return new DividerItemDecoration(getContext(), R.drawable.list_divider_day);
    }

    protected boolean isHeaderPosition(int position) {
        return false;
    }

    protected int getItemType(int position) {
        return 0;
    }

    protected abstract BaseViewHolder createViewHolder(ViewGroup viewGroup, int viewType);

    protected BaseViewHolder createFooterViewHolder(ViewGroup viewGroup, int viewType) {
        return null;
    }

    //显示空页面
    public void showEmpty() {
        // Only swaps visibility; callers decide when the list counts as empty.
        recyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    //显示列表
    public void showList() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    protected int getItemCount() {
        // A null list counts as empty, so the adapter sees 0 rows.
        return items == null ? 0 : items.size();
    }

    /**
     * function:整个列表的adapter
     */
    public class VideoListAdapter extends BaseLoadMoreAdapter {
        @Override
        protected int getContentViewType(int position) {
            // Each hook forwards to an overridable fragment method, so subclasses shape the
            // adapter without subclassing it.
            return VideoBaseListFragment.this.getItemType(position);
        }

        @Override
        public boolean isContentPosition(int position) {
            return VideoBaseListFragment.this.isHeaderPosition(position);
        }

        @Override
        protected BaseViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
            return VideoBaseListFragment.this.createFooterViewHolder(parent, viewType);
        }

        @Override
        protected BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
            return VideoBaseListFragment.this.createViewHolder(parent, viewType);
        }

        @Override
        protected int getContentItemCount() {
            // The content count comes from items, so the adapter and the subclasses share one
            // source of rows.
            return VideoBaseListFragment.this.getItemCount();
        }
    }

}
