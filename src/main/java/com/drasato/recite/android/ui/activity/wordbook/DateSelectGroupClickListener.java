/*
 * Header click listener for the date selection grid. Taps on a group header are accepted and
 * ignored, so only day cells change the selection.
 */
package com.drasato.recite.android.ui.activity.wordbook;

class DateSelectGroupClickListener implements com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter.OnHeaderClickListener {
    final DateSelectActivity activity;

    DateSelectGroupClickListener(DateSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderClick(com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter adapter, com.donkingliang.groupedadapter.holder.BaseViewHolder holder,
            int groupPosition) {

    }
}
