/*
 * Scroll listener that pages a RecyclerView. After each scroll it reads the item count and the
 * first visible position from the layout manager. When the last loaded item is on screen, it
 * raises the page number and calls the subclass's onLoadMore. A loading flag blocks further calls
 * until the item count grows past the count recorded after the previous load.
 */
package com.drasato.recite.android.ui.activity.team;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

public abstract class EndlessRecyclerScrollListener extends RecyclerView.OnScrollListener {

    private int previousTotal = 0; // The total number of items in the dataset after the last load
    private boolean loading = true; // True if we are still waiting for the last set of data to load.
    private int visibleItemCount, totalItemCount, firstVisibleItem;

    /**
     * Starts at 1, so the first onLoadMore call receives 2.
     */
    private int currentPage = 1;

    private LinearLayoutManager layoutManager;

    public EndlessRecyclerScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Counts the child views the RecyclerView holds right now, which can be fewer than the
        // adapter's items.
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        /**
         * 这里的firstVisibleItem可以当做RecyclerView的屏幕当前第一个位置，
         * 比如虽然总共有0-9一共10个，但只能显示0-4，屏幕上当前可见的就是0-4，
         * 那这个firstVisibleItem为0，totalItemCount为10，visibleItemCount为5，
         * 这样就可以准确判断是否需要添加更多了
         */
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        Log.d("EndLessOnScrollListener", " ++++++++++++++++  onScrolled ---- ");
        Log.d("EndLessOnScrollListener", " ++++++++++++++++  firstVisibleItem =" + firstVisibleItem);
        Log.d("EndLessOnScrollListener", " ++++++++++++++++  totalPageCount = " + totalItemCount);
        Log.d("EndLessOnScrollListener", " ++++++++++++++++  visibleItemCount = " + visibleItemCount);
        Log.d("EndLessOnScrollListener", " ++++++++++++++++  loading = " + loading);

        // Loading is cleared only when the item count rises above previousTotal; if a load adds no
        // items, the flag stays true and onLoadMore is not called again.
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }

        // Example: 10 items, 5 children, first visible 5 gives 10 - 5 <= 5, so page 2 is
        // requested.
        if (!loading && (totalItemCount - visibleItemCount) <= firstVisibleItem) {
            currentPage++;

            Log.d("EndLessOnScrollListener", " ++++++++++++++++  currentPage = " + currentPage);

            onLoadMore(currentPage);

            loading = true;
        }
    }

    public abstract void onLoadMore(int currentPage);
}
