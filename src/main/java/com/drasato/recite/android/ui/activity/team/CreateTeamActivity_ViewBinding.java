/*
 * Binds five views of CreateTeamActivity's layout into the activity's fields and clears them
 * again. The constructor looks up each view in the source view by its resource ID and stores it on
 * the target. Unbind must then be called once, after which those fields are null.
 */
package com.drasato.recite.android.ui.activity.team;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.MainTitleView;

/**
 * 创建班组
 */
public class CreateTeamActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind, so it also serves as the flag that stops a
     * second unbind.
     */
    private CreateTeamActivity activity;

    public CreateTeamActivity_ViewBinding(CreateTeamActivity target, View source) {
        this.activity = target;

        // findRequiredViewAsType throws if the ID is absent or the view has another type, and it
        // names the field in the error message.
        target.mMtvtitle = Utils.findRequiredViewAsType(source, R.id.mtvtitle, "field 'mMtvtitle'", MainTitleView.class);
        target.mVpCreateGroup = Utils.findRequiredViewAsType(source, R.id.vp_create_group, "field 'mVpCreateGroup'", ViewPager.class);
        target.mTvBase = Utils.findRequiredViewAsType(source, R.id.tv_base, "field 'mTvBase'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mTvMore'", TextView.class);
    }

    @Override
    public void unbind() {
        CreateTeamActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        target.mMtvtitle = null;
        target.mVpCreateGroup = null;
        target.mTvBase = null;
        target.mTvTime = null;
        target.mTvMore = null;
    }
}
