/*
 * Wheel adapter that reads the activity's wheelItems list on every call instead of keeping its own
 * list, so changes to that list show up the next time the wheel asks for a count or text. The
 * items must be text.
 */
package com.drasato.recite.android.ui.activity.more;

import android.content.Context;

import com.drasato.recite.android.ui.views.widget.wheelview.adapter.AbstractWheelTextAdapter;

class ModifyPlanWheelAdapter extends AbstractWheelTextAdapter {
    final ModifyPlanActivity activity;

    ModifyPlanWheelAdapter(ModifyPlanActivity activity, Context context, int itemResource, int itemTextResource) {
        super(context, itemResource, itemTextResource);
        this.activity = activity;
    }

    @Override
    public int getItemsCount() {
        return activity.wheelItems.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        return (CharSequence) activity.wheelItems.get(index);
    }
}
