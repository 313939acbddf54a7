/*
 * Passes a tag click from CategoryTagAdapter2 on to the owning DeckTargetSelectFragment's
 * tagSelectListener. It logs the tag name, then forwards both selected positions and the tag
 * unchanged.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.view.View;

import com.drasato.recite.adapter.CategoryTagAdapter2;
import com.drasato.recite.models.model.CategoryModel;

import com.drasato.recite.util.Logger;

class CategoryTagSelectListener implements CategoryTagAdapter2.OnTagClickListener {

    final DeckTargetSelectFragment fragment;

    CategoryTagSelectListener(DeckTargetSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagClick(View view, int onTagSelPosition, int twoTagSelPosition, CategoryModel.CategoryTagChoice.CategoryTag categoryTag) {
        Logger.debug("mylog", "==============name:" + categoryTag.getName());
        // The fragment's listener is optional; when none is set, the click is only logged.
        if (fragment.tagSelectListener != null) {
            fragment.tagSelectListener.onTagSelected(onTagSelPosition, twoTagSelPosition, categoryTag);
        }
    }
}
