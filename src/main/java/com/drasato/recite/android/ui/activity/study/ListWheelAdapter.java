/*
 * Wheel text adapter for the plan setting screen that shows a caller-supplied list, using each
 * element directly as the item text.
 */
package com.drasato.recite.android.ui.activity.study;

import android.content.Context;

import com.drasato.recite.android.ui.views.widget.wheelview.adapter.AbstractWheelTextAdapter;

import java.util.List;

class ListWheelAdapter extends AbstractWheelTextAdapter {

    final ActivityPlanSetting planSettingActivity;
    final List items;
    ListWheelAdapter(ActivityPlanSetting planSettingActivity, Context context, int itemResource, int itemTextResource, List items) {
        super(context, itemResource, itemTextResource);
        this.planSettingActivity = planSettingActivity;
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        // Every element must be a CharSequence such as a String or this cast throws; an index
        // outside the list throws too.
        return (CharSequence) items.get(index);
    }

}
