/*
 * Shows or hides the back-to-top button from the list's scroll position once scrolling stops. It
 * also clears the screen's selection hints on every scroll state change.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
* 监听返回顶部
*/
class WordBookScrollListener extends RecyclerView.OnScrollListener {
    final WordBookBaseActivity activity;
    WordBookScrollListener(WordBookBaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The cast requires the list to use a LinearLayoutManager.
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            //一屏显示的item个数
            int visibleItemCount = mLayoutManager.getChildCount();
            // The button appears once the last visible position passes one and a half screens of
            // items, using integer division. With 8 items on screen the limit is 8 + 4 = 12, so
            // position 13 shows the button and position 12 hides it.
            if (lastVisibleItem > (visibleItemCount + visibleItemCount/2)) {
                if(activity.imgviewScrollTop.getVisibility() != View.VISIBLE){
                    activity.imgviewScrollTop.setVisibility(View.VISIBLE);
                }
            } else {
                if(activity.imgviewScrollTop.getVisibility() != View.GONE){
                    activity.imgviewScrollTop.setVisibility(View.GONE);
                }
            }
        }
        activity.clearSelectionHints();
    }
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
