/*
 * Binds seven views of CreateTeamCodeActivity's layout into the activity's fields and clears them
 * later. The constructor fills every field from the source view, and unbind nulls the same fields
 * so the activity no longer holds the views. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.MainTitleView;

/**
 * 创建班组邀请码界面
 */
public class CreateTeamCodeActivity_ViewBinding implements Unbinder {
    private CreateTeamCodeActivity activity;

    public CreateTeamCodeActivity_ViewBinding(CreateTeamCodeActivity target, View source) {
        this.activity = target;

        // Each lookup fails fast with an exception naming the field if the layout lacks the ID or
        // holds a view of a different type.
        target.mMtvTitleHolder = Utils.findRequiredViewAsType(source, R.id.mtv_create_team_code, "field 'mMtvTitleHolder'", MainTitleView.class);
        target.mLLAnyBody = Utils.findRequiredViewAsType(source, R.id.ll_anybody, "field 'mLLAnyBody'", LinearLayout.class);
        target.mLLCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'mLLCode'", LinearLayout.class);
        target.mIvAnybody = Utils.findRequiredViewAsType(source, R.id.iv_anybody, "field 'mIvAnybody'", ImageView.class);
        target.mIvCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'mIvCode'", ImageView.class);
        target.mLLCodeStr = Utils.findRequiredViewAsType(source, R.id.ll_code_str, "field 'mLLCodeStr'", LinearLayout.class);
        target.mTvCodeStr = Utils.findRequiredViewAsType(source, R.id.tv_code_str, "field 'mTvCodeStr'", TextView.class);
    }

    @Override
    public void unbind() {
        CreateTeamCodeActivity target = this.activity;
        // The first unbind clears the stored activity, so a repeat call finds null and throws
        // instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        target.mMtvTitleHolder = null;
        target.mLLAnyBody = null;
        target.mLLCode = null;
        target.mIvAnybody = null;
        target.mIvCode = null;
        target.mLLCodeStr = null;
        target.mTvCodeStr = null;
    }
}
