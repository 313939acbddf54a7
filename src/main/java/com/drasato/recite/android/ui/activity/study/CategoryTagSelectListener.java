/*
 * Handles taps on category tags. It stores the tapped position, highlights it in the category
 * adapter and loads the vocabulary lists for that tag's id.
 */
package com.drasato.recite.android.ui.activity.study;

import android.view.View;

import com.drasato.recite.login2.OnItemClickListener;
import com.drasato.recite.models.model.CategoryModel;

/**
 * 分类标签点击.
 */
class CategoryTagSelectListener implements OnItemClickListener {

    final TargetSelectActivity activity;

    CategoryTagSelectListener(TargetSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position indexes categoryTags directly, so the tag list and the adapter must share one
        // order.
        activity.selectedPosition = position;

        CategoryModel.CategoryTagChoice.CategoryTag tag = (CategoryModel.CategoryTagChoice.CategoryTag) activity.categoryTags.get(activity.selectedPosition);

        activity.categoryAdapter.setSelectedPosition(activity.selectedPosition);
        activity.categoryAdapter.notifyDataSetChanged();

        // targetId is kept on the activity so the campaign_refresh broadcast later reloads this
        // same category.
        activity.targetId = tag.getId();
        TargetSelectActivity.loadTargetCategory(activity, activity.targetId);
    }

}
