/*
 * Binds CreateTeamNameActivity's title view, name EditText and delete ImageView into the
 * activity's fields, and nulls those fields on unbind. The lookups happen once, in the
 * constructor, and throw if a required ID is missing or holds the wrong type.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.MainTitleView;

/**
 * 创建班组名称界面
 */
public class CreateTeamNameActivity_ViewBinding implements Unbinder {
    private CreateTeamNameActivity activity;

    public CreateTeamNameActivity_ViewBinding(CreateTeamNameActivity target, View source) {
        this.activity = target;

        target.mMtvTitleHolder = Utils.findRequiredViewAsType(source, R.id.mtv_create_team_name, "field 'mMtvTitleHolder'", MainTitleView.class);
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        target.mIvNameDelete = Utils.findRequiredViewAsType(source, R.id.iv_name_delete, "field 'mIvNameDelete'", ImageView.class);
    }

    @Override
    public void unbind() {
        CreateTeamNameActivity target = this.activity;
        // A second unbind throws, because the first one already set the stored activity to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        target.mMtvTitleHolder = null;
        target.mEtName = null;
        target.mIvNameDelete = null;
    }
}
