/*
 * Binds CreateTeamWordLibActivity's title view and its RecyclerView into the activity's fields.
 * Unbind clears them so the activity stops referencing the views. Unbind may be called only once;
 * a repeat call throws IllegalStateException.
 */
package com.drasato.recite.android.ui.activity.team;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.MainTitleView;

/**
 * 创建班组单词库界面
 */
public class CreateTeamWordLibActivity_ViewBinding implements Unbinder {
    private CreateTeamWordLibActivity activity;

    public CreateTeamWordLibActivity_ViewBinding(CreateTeamWordLibActivity target, View source) {
        this.activity = target;

        target.mMtvTitleHolder = Utils.findRequiredViewAsType(source, R.id.mtv_create_team_word_lib, "field 'mMtvTitleHolder'", MainTitleView.class);
        // Throws if lv_vocabulary is missing from the layout or is not a RecyclerView.
        target.mLvVocabulary = Utils.findRequiredViewAsType(source, R.id.lv_vocabulary, "field 'mLvVocabulary'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CreateTeamWordLibActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        target.mMtvTitleHolder = null;
        target.mLvVocabulary = null;
    }
}
