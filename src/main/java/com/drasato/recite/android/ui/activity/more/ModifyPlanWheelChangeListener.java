/*
 * Keeps the three plan wheels' labels in step with their selection. Whichever wheel changed has
 * its text view set to the item at its current index, and the summary is then updated. The plan is
 * refreshed after every change.
 */
package com.drasato.recite.android.ui.activity.more;

import com.drasato.recite.android.ui.views.widget.wheelview.WheelView;
import com.drasato.recite.login2.WheelChangedListener;

class ModifyPlanWheelChangeListener implements WheelChangedListener {

    final ModifyPlanActivity activity;

    ModifyPlanWheelChangeListener(ModifyPlanActivity activity) {
        this.activity = activity;
    }

    /**
     * 滑动变化回调
     * @see WheelChangedListener#onChanged(WheelView, int, int)
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The checks compare wheel identity, so a wheel that is none of the three skips the label
        // and summary steps but still reaches refreshPlan. Labels come from getCurrentItem, not
        // from newValue.
        if (wheel == activity.wheelOne) {
            activity.textOne.setText("" + activity.itemsOne.get(wheel
                    .getCurrentItem()));
            activity.updateSummary();
        }
        if (wheel == activity.wheelTwo) {
            activity.textTwo.setText("" + activity.itemsTwo.get(wheel
                    .getCurrentItem()));
            activity.updateSummary();
        }
        if (wheel == activity.wheelThree) {
            activity.textThree.setText("" + activity.itemsThree.get(wheel
                    .getCurrentItem()));
            activity.updateSummary();
        }
        activity.refreshPlan();
    }
}
