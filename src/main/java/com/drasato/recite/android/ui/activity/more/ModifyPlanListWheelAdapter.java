/*
 * Wheel adapter that shows a fixed list of items given at construction. The count is the list
 * size, and each item's text is the element cast to CharSequence, so the list must hold only text.
 */
package com.drasato.recite.android.ui.activity.more;

import android.content.Context;

import com.drasato.recite.android.ui.views.widget.wheelview.adapter.AbstractWheelTextAdapter;

import java.util.List;

class ModifyPlanListWheelAdapter extends AbstractWheelTextAdapter {
    final ModifyPlanActivity activity;
    final List items;

    ModifyPlanListWheelAdapter(ModifyPlanActivity activity, Context context, int itemResource, int itemTextResource, List items) {
        super(context, itemResource, itemTextResource);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        return (CharSequence) items.get(index);
    }
}
