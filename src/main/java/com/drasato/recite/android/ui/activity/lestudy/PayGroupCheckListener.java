/*
 * When CourseSelectActivity's fee-type radio group changes, reads the CourseFeeType tag of the
 * checked button. It then resets the course adapter and reloads courses with that tag's free
 * state.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import com.drasato.recite.android.ui.views.widget.FlexRadioGroup;
import com.drasato.recite.model.CourseFeeType;

class PayGroupCheckListener implements FlexRadioGroup.OnCheckedIdChangeListener {
    final CourseSelectActivity activity;

    PayGroupCheckListener(CourseSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedIdChanged(int checkedId) {
        FlexRadioGroup payGroup = activity.payGroup;
        Object tag = payGroup.findViewById(payGroup.getCheckedRadioButtonId()).getTag();
        // A checked button without a tag is ignored. There is no comparison with the current free
        // state, so each change to a tagged button starts a load.
        if (null != tag) {
            activity.courseAdapter.reset();
            activity.courseLoader.setFreeState(((CourseFeeType) tag).getFreeState());
            activity.courseLoader.load();
        }
    }
}
