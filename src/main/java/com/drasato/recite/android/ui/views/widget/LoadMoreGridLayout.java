/*
 * Grid of item views supplied by a BaseViewFactory, with a footer whose views show a look-more
 * button, a loading state and an error state. The constructor inflates the layout and fixes each
 * item's width at one fifth of the screen width. setAdapter and clear fill the grid by asking the
 * adapter for its count and then each item view in index order. A tap on the look-more view is
 * forwarded to the LoadStatusListener, and the caller then switches the footer with showLoading or
 * showLoadMoreButton.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.RelativeLayout;

import com.drasato.recite.dbsync.DensityUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.adapter.BaseViewFactory;

/**
 * 宫格布局,每行5项,底部支持点击加载更多<br/>
 *
 */
@NBSInstrumented
public class LoadMoreGridLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * Used only to size items; for example a 1080px wide screen gives items 216px wide.
     */
    private final int columnCount = 5;

    /**
     * 每项的宽度(屏幕宽度的五分之一)
     */
    private int itemWidth;

    /**
     * 宫格布局
     */
    private GridLayout gridLayout;

    /**
     * 底部
     */
    private RelativeLayout footerView;

    /**
     * 加载更多文字(全部加载)
     */
    private RelativeLayout loadMoreView;

    /**
     * 加载中
     */
    private RelativeLayout loadingView;

    /**
     * 加载异常
     */
    private RelativeLayout errorView;

    /**
     * 数据适配器
     */
    private BaseViewFactory adapter;

    /**
     * Optional; while it is null a tap on look-more does nothing.
     */
    private LoadStatusListener loadStatusListener;

    public LoadMoreGridLayout(Context context) {
        this(context, null);
    }

    public LoadMoreGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews(context);
        // The width is computed once here, from the screen width at construction time.
        updateItemWidth();
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_gridgirl_view, this);

        gridLayout = (GridLayout) findViewById(R.id.grid_layout);
        loadMoreView = (RelativeLayout) findViewById(R.id.grid_look_more);
        loadMoreView.setOnClickListener(this);
        loadingView = (RelativeLayout) findViewById(R.id.grid_loading);
        errorView = (RelativeLayout) findViewById(R.id.grid_load_error);
        footerView = (RelativeLayout) findViewById(R.id.grid_footer);
    }


    private void updateItemWidth() {
        itemWidth = DensityUtils.getScreenWidth(getContext()) / columnCount;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The enter and exit trace calls bracket the handler, so code added in between must not
        // return early or the pair is left unbalanced.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.grid_look_more) {//全部加载
            if (loadStatusListener != null) {
                loadStatusListener.onLoadMore(this);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 显示加载中状态
     */
    public void showLoading() {
        // Disabling clicks while loading stops repeated taps from firing onLoadMore again before
        // showLoadMoreButton is called.
        loadMoreView.setClickable(false);
        loadingView.setVisibility(VISIBLE);
        loadMoreView.setVisibility(GONE);
    }

    /**
     * 显示单击加载更多按钮
     */
    public void showLoadMoreButton() {
        loadMoreView.setClickable(true);
        loadingView.setVisibility(GONE);
        loadMoreView.setVisibility(VISIBLE);
    }

    /**
     * Changes only the look-more view; the loading view keeps its current visibility.
     */
    public void setLoadMoreLayerVisible(int visibility) {
        loadMoreView.setVisibility(visibility);
    }

    public void setLoadStatusListener(LoadStatusListener listener) {
        loadStatusListener = listener;
    }

    /**
     * Existing grid children are not removed here, so the new adapter's items are appended after
     * them.
     */
    public void setAdapter(BaseViewFactory adapter) {
        this.adapter = adapter;
        populateItems();
    }

    /**
     * Removes every item and refills the grid from the same adapter, so the grid is left empty
     * only when the adapter is null or has no items.
     */
    public void clear() {
        gridLayout.removeAllViews();
        populateItems();
    }

    private void populateItems() {
        // A null adapter or a count of zero or less adds nothing.
        int count = adapter == null ? 0 : adapter.getItemCount();

        if (count <= 0) {
            return;
        }

        ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(itemWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < count; i++) {
            View itemView = adapter.getItemView(i);
            gridLayout.addView(itemView, mLayoutParams);
        }
    }

    public interface LoadStatusListener {
        /**
         * 加载更多
         */
        void onLoadMore(LoadMoreGridLayout layout);
    }
}
