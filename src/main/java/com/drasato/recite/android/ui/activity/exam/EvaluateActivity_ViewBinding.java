/*
 * Binds the evaluation screen's views. The constructor finds the grid and the ignore button in the
 * source view, stores the grid on the activity, and wires item clicks and ignore clicks to
 * activity methods. unbind undoes this once, and a second call throws because target has already
 * been cleared.
 */
package com.drasato.recite.android.ui.activity.exam;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.recite.R;

public class EvaluateActivity_ViewBinding implements Unbinder {
    private EvaluateActivity target;
    private View itemView;
    private View ignoreView;

    public EvaluateActivity_ViewBinding(EvaluateActivity target, View source) {
        this.target = target;
        // findRequiredView fails with the given description if the id is missing, so the layout
        // must contain both views.
        View view = Utils.findRequiredView(source, R.id.grid_view, "field 'targetView' and method 'clickItem'");
        target.targetView = Utils.castView(view, R.id.grid_view, "field 'targetView'", GridView.class);
        // The raw view is kept so unbind can detach its item listener later.
        itemView = view;
        ((AdapterView) itemView).setOnItemClickListener(new EvaluateItemClickListener(this, target));
        View view2 = Utils.findRequiredView(source, R.id.tv_ignore, "method 'clickIgnore'");
        ignoreView = view2;
        ignoreView.setOnClickListener(new IgnoreClickListener(this, target));
    }

    @Override
    public void unbind() {
        EvaluateActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.targetView = null;
            ((AdapterView) itemView).setOnItemClickListener(null);
            itemView = null;
            ignoreView.setOnClickListener(null);
            ignoreView = null;
            return;
        }
        // Reached only when unbind has already run and nulled target.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
