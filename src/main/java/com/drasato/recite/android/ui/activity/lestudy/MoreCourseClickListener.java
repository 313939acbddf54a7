/*
 * Handles the "more" button in CourseSelectActivity's label group. It hides the button and then
 * appends one label button, built by createLabelButton, for each option from index 8 onward.
 * Options before index 8 are not added here.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.view.View;
import android.widget.RadioButton;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.widget.FlexRadioGroup;

@NBSInstrumented
class MoreCourseClickListener implements View.OnClickListener {
    final CourseSelectActivity activity;
    final RadioButton button;
    final Object[] options;
    final FlexRadioGroup group;

    MoreCourseClickListener(CourseSelectActivity activity,
                            RadioButton button,
                            Object[] options,
                            FlexRadioGroup group) {
        this.activity = activity;
        this.button = button;
        this.options = options;
        this.group = group;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // Once hidden, the button cannot be tapped again, so the same options are not added a
        // second time.
        button.setVisibility(View.GONE);
        // Add the options beyond the first eight
        for (int i = 8; i < options.length; i++) {
            // With 11 options this adds indexes 8, 9 and 10, three buttons in all. With 8 or fewer
            // options nothing is added, but the button is still hidden.
            group.addView(activity.createLabelButton(options[i]));
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
