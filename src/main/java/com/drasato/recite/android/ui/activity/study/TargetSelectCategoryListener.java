/*
 * Handles choosing a second-level tag in target selection. It stores the chosen positions and tag
 * id in the activity, leaves sub-category mode and marks the tag selected. It then looks up the
 * first-level choice to record its category id. If that choice has tags, it rebuilds and shows the
 * sub-category indicator; in every case it reloads the target list.
 */
package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.android.ui.fragment.study.DeckTargetSelectFragment;
import com.drasato.recite.models.model.CategoryModel;
import com.drasato.recite.dbsync.ListUtils;

import java.util.List;

import com.drasato.recite.util.Logger;

class TargetSelectCategoryListener implements
        DeckTargetSelectFragment.CategorySelectedListener {
    final TargetSelectActivity activity;

    TargetSelectCategoryListener(TargetSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCategorySelected(int oneTagSelPosition, int twoTagSelPosition,
                                   CategoryModel.CategoryTagChoice.CategoryTag categoryTag) {
        Logger.debug("mylog", "=========选中的Item项=============categoryTag: " + categoryTag.getName());
        activity.oneTagPosition = oneTagSelPosition;
        activity.twoTagPosition = twoTagSelPosition;
        int targetId = categoryTag.getId();
        activity.selectedTagId = targetId;
        activity.inSubCategory = false;
        activity.setSelectedTag(targetId);

        // The first-level position must be a valid index into categoryChoices, and the element
        // must be a CategoryTagChoice or the cast throws.
        CategoryModel.CategoryTagChoice oneCategoryTagChoice = (CategoryModel.CategoryTagChoice) activity.categoryChoices.get(activity.oneTagPosition);
        activity.selectedCategoryId = oneCategoryTagChoice.getCategoryId();
        List<CategoryModel.CategoryTagChoice.CategoryTag> twoTagList = oneCategoryTagChoice.getCategoryTag();

        if (!ListUtils.isEmpty(twoTagList)) {
            activity.initIndicator(twoTagList);
            activity.showSubCategories();
        }
        activity.loadTargetList();
    }
}
