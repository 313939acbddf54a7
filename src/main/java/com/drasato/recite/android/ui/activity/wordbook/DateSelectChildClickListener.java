/*
 * Handles taps on a day cell in the date selection grid. It ignores filler cells and days with no
 * entry in the activity's date map. Otherwise it adds the tapped date to the selector, sets the
 * title bar label and the confirm button from the selected-date count, and redraws the adapter.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import android.util.Log;

class DateSelectChildClickListener implements com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter.OnChildClickListener {
    final DateSelectActivity activity;

    DateSelectChildClickListener(DateSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildClick(com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter adapter, com.donkingliang.groupedadapter.holder.BaseViewHolder holder,
            int groupPosition, int childPosition) {
        int day = activity.groups.get(groupPosition).getChildren().get(childPosition).getDay();
        // A day of -1 marks a cell with no date, so the tap does nothing.
        if (day == -1) {
            return;
        }
        // Only dates whose date string is a key in dateMap can be selected. A null map blocks
        // every tap.
        if (activity.dateMap == null || !activity.dateMap.containsKey(activity.groups.get(groupPosition).getChildren().get(childPosition).toDateString())) {
            Log.e("ocean", " +++++++++++++++++++ day = " + day);
            return;
        }
        activity.selector.addSelectedDate(activity.groups.get(groupPosition).getChildren().get(childPosition).toDateString());
        // With two or more selected dates, the title bar shows the first label and confirm is
        // enabled. With zero or one, it shows the second label and confirm stays disabled.
        if (activity.selector != null && activity.selector.getSelectedDates() != null && activity.selector.getSelectedDates().size() >= 2) {
            Log.e("ocean", " +++++++++++++++++++ isAllSelected true  取消  --- ");
            activity.titleBar.setRightTextContent1("重选");
        } else {
            Log.e("ocean", " +++++++++++++++++++ isAllSelected false 全选  --- ");
            activity.titleBar.setRightTextContent1("全选");
        }

        if (activity.selector.getSelectedDates() != null && activity.selector.getSelectedDates().size() >= 2) {
            activity.confirmButton.setEnabled(true);
        } else {
            activity.confirmButton.setEnabled(false);
        }
        adapter.notifyDataChanged();
    }
}
