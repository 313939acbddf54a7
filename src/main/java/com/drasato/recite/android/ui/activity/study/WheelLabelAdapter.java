/*
 * Supplies the label text for a wheel picker on the alert screen from a plain list. Both the item
 * count and each label come straight from that list.
 */
package com.drasato.recite.android.ui.activity.study;

import android.content.Context;

import com.drasato.recite.android.ui.views.widget.wheelview.adapter.AbstractWheelTextAdapter;

import java.util.List;

class WheelLabelAdapter extends AbstractWheelTextAdapter {

    final CustomAlertActivity activity;

    final List items;

    WheelLabelAdapter(CustomAlertActivity activity, Context context, int itemResource, int itemTextResource, List items) {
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
        // Each element is cast to CharSequence, so the list must hold strings or other
        // CharSequence values or this throws.
        return (CharSequence) items.get(index);
    }

}
