/*
 * Binds CreateTeamDescActivity's title view and its EditText into the activity's fields, and
 * clears them on unbind. The constructor must run before unbind, and unbind may run only once: it
 * throws IllegalStateException when the stored activity is already null.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.MainTitleView;

/**
 * 创建班组简介界面
 */
public class CreateTeamDescActivity_ViewBinding implements Unbinder {
    private CreateTeamDescActivity activity;

    public CreateTeamDescActivity_ViewBinding(CreateTeamDescActivity target, View source) {
        this.activity = target;

        target.mMtvTitleHolder = Utils.findRequiredViewAsType(source, R.id.mtv_create_team_desc, "field 'mMtvTitleHolder'", MainTitleView.class);
        // The view at et_desc must exist and be an EditText, or the lookup throws.
        target.mEtDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'mEtDesc'", EditText.class);
    }

    @Override
    public void unbind() {
        CreateTeamDescActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        target.mMtvTitleHolder = null;
        target.mEtDesc = null;
    }
}
