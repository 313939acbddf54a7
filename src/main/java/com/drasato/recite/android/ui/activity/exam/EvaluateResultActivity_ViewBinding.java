/*
 * Binds the five views of the evaluation result screen onto the activity: two text views, a drag
 * layout, a tab strip and a view pager. Every lookup is required and typed, so a missing id or a
 * wrong view class makes construction fail. unbind nulls all five fields and the target, and a
 * second call throws IllegalStateException.
 */
package com.drasato.recite.android.ui.activity.exam;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.DragTopLayout;
import com.drasato.recite.android.ui.views.widget.PagerSlidingTabStrip;

public class EvaluateResultActivity_ViewBinding implements Unbinder {
    private EvaluateResultActivity target;

    public EvaluateResultActivity_ViewBinding(EvaluateResultActivity target, View source) {
        this.target = target;
        target.resultView = Utils.findRequiredViewAsType(source, R.id.result_view, "field 'resultView'", TextView.class);
        target.methodView = Utils.findRequiredViewAsType(source, R.id.method_view, "field 'methodView'", TextView.class);
        // The field named tabLayout is filled from the drag layout id, not from a tab view; the
        // tab strip is bound separately on the next line.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.drag_layout, "field 'tabLayout'", DragTopLayout.class);
        target.tabStrip = Utils.findRequiredViewAsType(source, R.id.pagerTab, "field 'tabStrip'", PagerSlidingTabStrip.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        EvaluateResultActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.resultView = null;
            target.methodView = null;
            target.tabLayout = null;
            target.tabStrip = null;
            target.viewPager = null;
            return;
        }
        // Reached only after an earlier unbind has cleared target.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
