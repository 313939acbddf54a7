/*
 * Combines a SwipeRefreshLayout and a RecyclerView from one inflated layout into a pull-to-refresh
 * list with automatic load-more. refreshState tracks the current load: onRefresh sets 1 and calls
 * onLoad(1), and PullScrollListener sets 2 near the bottom and calls onLoad(2). The host ends a
 * load with finishRefresh or, when nothing more exists, with startLoadMore. setLayoutManager must
 * come before setAdapter, which binds the adapter to the layout manager wrapper, and
 * setOnRefreshListener must come before any load starts.
 */
package com.drasato.recite.android.ui.views.widget.pull;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.pull.layoutmanager.PullLayoutManager;
import com.drasato.recite.dbsync.DensityUtils;

/**
 * 基于RecyclerView的下拉刷新，上拉加载通用控件
 *
 */
public class PullRecycler extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener  {

    private RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    BaseLoadMoreAdapter adapter;
    OnLoadListener loadListener;
    RecyclerView.OnScrollListener scrollListener;
    private PullLayoutManager layoutManagerWrapper;

    /**
     * 0 idle, 1 pull refresh, 2 loading more, 3 no more data; PullScrollListener only starts a
     * load-more in state 0.
     */
    int refreshState = 0; // 刷新状态，默认无刷新
    boolean loadMoreEnabled = false; // 是否支持自动加载
    private boolean refreshEnabled = true; // 是否支持下拉刷新

    public PullRecycler(Context context) {
        super(context);
        initView();
    }

    public PullRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PullRecycler(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.pull_recycler_layout, this, true);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.pull_refresh);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The scroll listener forwards to scrollListener and drives automatic load-more.
        recyclerView.addOnScrollListener(new PullScrollListener(this));
    }

    /**
     * 设置刷新监听器
     */
    public void setOnRefreshListener(OnLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * 设置是否支持自动加载更多，默认不支持
     */
    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    /**
     * 设置是否支持下拉刷新，默认支持
     */
    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
        refreshLayout.setEnabled(enabled);
    }

    /**
     * 设置布局管理器
     */
    public void setLayoutManager(PullLayoutManager manager) {
        // Keeps the wrapper for setAdapter, smoothScrollToPosition and isNearBottom.
        layoutManagerWrapper = manager;
        recyclerView.setLayoutManager(manager.getLayoutManager());
    }

    /**
     * 添加 itemDecoration
     */
    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        if (decoration != null) {

            recyclerView.addItemDecoration(decoration);
        }
    }

    /**
     * 设置Adapter
     */
    public void setAdapter(BaseLoadMoreAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        layoutManagerWrapper.bindAdapter(adapter);
    }

    public void smoothScrollToPosition(int position) {
        // Scrolls through the wrapper with an offset of 100 dp converted to pixels.
        layoutManagerWrapper.scrollToOffset(position, DensityUtils.dpToPx(getContext(), 100.0F));
    }
    /**
     * 更新单个
     */
    public void notifyItemChanged(int position) {
        adapter.notifyItemChanged(position);
    }
    /**
     * 通知数据变化
     */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Set before calling the listener so a finishRefresh made inside onLoad sees state 1.
        refreshState = 1;
        loadListener.onLoad(1);
    }

    public RecyclerView.OnScrollListener getScrollListener() {
        return scrollListener;
    }

    public void setScrollListener(RecyclerView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface OnLoadListener {
        void onLoad(int action);
    }

    /**
     * 加载完成，恢复刷新状态
     */
    public void finishRefresh() {
        // A load-more end hides the loading row through setLoadMoreState(false, 2) and re-enables
        // pull refresh only if it was allowed; every case ends in state 0, so load-more can
        // trigger again.
        switch (refreshState) {
            case 1: // 下拉刷新
                refreshLayout.setRefreshing(false);
                break;
            case 2: // 加载更多
                adapter.setLoadMoreState(false, 2);
                if (refreshEnabled) refreshLayout.setEnabled(true); // 加载完成，打开刷新
                break;
            case 0: // 无刷新

                break;
            case 3: // 已无更多数据
                refreshLayout.setRefreshing(false);
                break;
            default:
                break;
        }
        refreshState = 0;
    }

    /**
     * 加载到尾部， 结束更新
     */
    public void startLoadMore() {
        // Stops whichever load is active, then enters state 3 so scrolling starts no further
        // load-more, and has the adapter show the no-more-data row; a later finishRefresh returns
        // to state 0.
        switch (refreshState) {
            case 1:
                refreshLayout.setRefreshing(false);
                break;
            case 2:
                if (refreshEnabled) refreshLayout.setEnabled(true); // 加载完成，打开刷新
                break;
            default:
                break;
        }
        refreshState = 3;
        adapter.setLoadMoreState(false, 3);
    }

    public void setSelection(int position) {
        recyclerView.scrollToPosition(position);
    }

    public void scrollByOffset(int dx, int dy) {
        recyclerView.smoothScrollBy(dx, dy);
    }

    @Override
    @TargetApi(14)
    public boolean canScrollVertically(int direction) {
        if (recyclerView == null) return false;
        return recyclerView.canScrollVertically(direction);
    }

    /**
     * Reads the first visible position and is true when fewer than 5 items follow it: 20 items
     * with position 16 first visible gives 4, so true.
     */
    final boolean isNearBottom() {
        int lastPosition = layoutManagerWrapper.getFirstVisiblePosition();
        int itemCount = layoutManagerWrapper.getLayoutManager().getItemCount();
        return (itemCount - lastPosition) < 5;
    }
}
