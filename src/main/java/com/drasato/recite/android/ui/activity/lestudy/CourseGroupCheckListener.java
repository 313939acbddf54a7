/*
 * Reacts to a change in CourseSelectActivity's category radio group by reading the checked
 * button's CourseCategory tag. For the MORE entry it moves the check back to the last selected
 * category. For a different category it resets the adapter, remembers the button and reloads
 * courses.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.widget.RadioButton;

import com.drasato.recite.android.ui.views.widget.FlexRadioGroup;
import com.drasato.recite.model.CourseCategory;

class CourseGroupCheckListener implements FlexRadioGroup.OnCheckedIdChangeListener {
    final CourseSelectActivity activity;

    CourseGroupCheckListener(CourseSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedIdChanged(int checkedId) {
        FlexRadioGroup group = activity.courseGroup;
        // The checkedId argument is not used, and the checked button is looked up again from the
        // group.
        RadioButton checkedView = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
        Object tag = checkedView.getTag();
        if (null != tag) {
            int category = ((CourseCategory) tag).getTag();
            // MORE is not loaded as a category, so re-checking selectedButton puts the check back
            // on the previous choice.
            if (category == CourseCategory.MORE.getTag()) {
                activity.selectedButton.setChecked(true);
            } else if (category != activity.courseLoader.getCategory()) {
                activity.courseAdapter.reset();
                activity.selectedButton = checkedView;
                activity.courseLoader.setCategory(category);
                activity.courseLoader.load();
            }
        }
    }
}
