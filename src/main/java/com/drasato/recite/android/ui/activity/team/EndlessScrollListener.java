/*
 * Asks for the next page of a RecyclerView when its last items scroll into view, then waits until
 * the item count grows before it can ask again.
 */
package com.drasato.recite.android.ui.activity.team;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {


    private int currentPage = 1;

    private int previousTotalItemCount = 0;
    /**
     * Starts true, so the first scroll only records the current item count as the baseline and
     * requests no page.
     */
    private boolean loading = true;


    private int visibleItemCount;
    private int totalItemCount;//总条目
    private int firstVisibleItem;
    private LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        Log.d("EndLessOnScrollListener", " ++++++++++++++++  onScrolled ---- ");
        Log.d("EndLessOnScrollListener", " ++++++++++++++++  firstVisibleItem =" + firstVisibleItem);
        Log.d("EndLessOnScrollListener", " ++++++++++++++++  totalPageCount = " + totalItemCount);
        Log.d("EndLessOnScrollListener", " ++++++++++++++++  visibleItemCount = " + visibleItemCount);
        Log.d("EndLessOnScrollListener", " ++++++++++++++++  loading = " + loading);

        if (loading) {
            if (totalItemCount > previousTotalItemCount) {
                loading = false;
                previousTotalItemCount = totalItemCount;
            }
        }


        // Fires when the rows before the first visible one cover all the unseen ones. For example,
        // with 20 items, 5 visible and the first at 15, 20 - 5 = 15 <= 15, so page 2 is loaded.
        if (!loading && (totalItemCount - visibleItemCount) <= firstVisibleItem) {
            currentPage++;
            Log.d("EndLessOnScrollListener", " ++++++++++++++++  currentPage = " + currentPage);
            onLoadMore(currentPage);
            loading = true;
        }
    }


    /**
     * Subclasses fetch and append the given page; no further call follows until the item count
     * rises.
     */
    public abstract void onLoadMore(int page);

}
