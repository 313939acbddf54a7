/*
 * Change listener shared by the plan setting screen's count, hour and duration wheels: it copies
 * the selected item into the matching text view, refreshes the summary, and refreshes the detail
 * on every change.
 */
package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.android.ui.views.widget.wheelview.WheelView;
import com.drasato.recite.login2.WheelChangedListener;

class WheelScrollListener2 implements WheelChangedListener {

    final ActivityPlanSetting planSettingActivity;
    int scrollCount;
    WheelScrollListener2(ActivityPlanSetting planSettingActivity) {
        this.planSettingActivity = planSettingActivity;
        this.scrollCount = 0;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        scrollCount++;
        // While the screen is not ready, from the third change on each change advances the wheel
        // by one item; scrollCount never resets.
        if (!planSettingActivity.isReady() && scrollCount > 2) {

            wheel.setCurrentItem(wheel.getCurrentItem() + 1);
        }

        // Identity comparison picks the wheel; an unknown wheel only triggers refreshDetail.
        if (wheel == planSettingActivity.countWheel) {
            planSettingActivity.countText.setText("" + planSettingActivity.countItems.get(wheel.getCurrentItem()));
            planSettingActivity.refreshSummary();
        }
        if (wheel == planSettingActivity.hourWheel) {
            planSettingActivity.hourText.setText("" + planSettingActivity.hourItems.get(wheel.getCurrentItem()));
            planSettingActivity.refreshSummary();
        }
        if (wheel == planSettingActivity.durationWheel) {
            planSettingActivity.durationText.setText("" + planSettingActivity.durationItems.get(wheel.getCurrentItem()));
            planSettingActivity.refreshSummary();
        }

        planSettingActivity.refreshDetail();
    }

}
