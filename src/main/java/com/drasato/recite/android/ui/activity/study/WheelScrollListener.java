/*
 * Keeps the two value labels on the alert screen in step with their wheels. When either wheel
 * changes, the matching label shows the value at that wheel's current item.
 */
package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.android.ui.views.widget.wheelview.WheelView;
import com.drasato.recite.login2.WheelChangedListener;

class WheelScrollListener implements WheelChangedListener {

    final CustomAlertActivity activity;

    WheelScrollListener(CustomAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == activity.firstWheel) {
            // Reads getCurrentItem rather than newValue, and appending an empty string turns any
            // value type into text.
            activity.firstValueText.setText(activity.firstValues.get(wheel.getCurrentItem()) + "");
        }
        if (wheel == activity.secondWheel) {
            activity.secondValueText.setText(activity.secondValues.get(wheel.getCurrentItem()) + "");
        }
    }

}
