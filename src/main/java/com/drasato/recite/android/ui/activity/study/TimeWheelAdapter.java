/*
 * Wheel text adapter that reads its items live from the plan setting screen's durationItems, so
 * changes to that list show on the next count or text request.
 */
package com.drasato.recite.android.ui.activity.study;

import android.content.Context;

import com.drasato.recite.android.ui.views.widget.wheelview.adapter.AbstractWheelTextAdapter;

class TimeWheelAdapter extends AbstractWheelTextAdapter {

    final ActivityPlanSetting planSettingActivity;

    TimeWheelAdapter(ActivityPlanSetting planSettingActivity, Context context, int itemResource, int itemTextResource) {
        super(context, itemResource, itemTextResource);
        this.planSettingActivity = planSettingActivity;
    }

    @Override
    public int getItemsCount() {
        return planSettingActivity.durationItems.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        // The index must lie within durationItems, else the list throws.
        return planSettingActivity.durationItems.get(index);
    }
}
