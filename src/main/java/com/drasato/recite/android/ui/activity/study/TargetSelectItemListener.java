/*
 * Routes a tap on a first-level category in target selection, dropping taps within 500 ms of the
 * last accepted one. Category 17 opens the special lexicon. Category 11 queries all vocabularies
 * when the user has a login or third-party openid, and otherwise opens the subject lexicon. Any
 * other category enters its sub-category view and loads targets for its first tag.
 */
package com.drasato.recite.android.ui.activity.study;

import android.view.View;

import com.drasato.recite.android.ui.fragment.study.DeckTargetSelectFragment;
import com.drasato.recite.manager.VocabularyDownloadManager;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.models.model.CategoryModel;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.ListUtils;

import java.util.List;

class TargetSelectItemListener implements
        DeckTargetSelectFragment.ItemSelectedListener {
    final TargetSelectActivity activity;

    TargetSelectItemListener(TargetSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        // The timestamp is only updated once a tap passes this check, so repeats are measured from
        // the last accepted tap; e.g. taps at 0, 300 and 600 ms accept the first and third.
        if (System.currentTimeMillis() - activity.lastClickTime < 500) {
            return;
        }

        activity.lastClickTime = System.currentTimeMillis();

        if (ListUtils.isEmpty(activity.categoryList)) {
            return;
        }

        CategoryModel.CategoryTagChoice categoryTagChoice = (CategoryModel.CategoryTagChoice) activity.categoryList
                .get(position);
        int categoryId = categoryTagChoice.getCategoryId();
        if (categoryId == 17) {
            ActivityNavigator.openSpecialLexicon(activity);
        } else if (categoryId == 11) {
            if (UserSession.getInstance().hasLoginOpenid() || UserSession.getInstance().hasThirdPartyOpenid()) {
                activity.showLoading();
                VocabularyDownloadManager.getInstance().queryAll(
                        activity.new VocabularyQueryCallback());
            } else {
                ActivityNavigator.openSubjectLexicon(activity);
            }

        } else {
            // 下面是分类数据，需要进入下一级
            activity.inSubCategory = true;
            // Clearing the tag id drops any earlier selection; if the category has no sub-tags, no
            // tag is selected and no list is loaded.
            activity.selectedTagId = 0;
            String titleName = categoryTagChoice.getCategoryName();
            activity.addFragment(titleName);
            activity.categoryView.setVisibility(View.GONE);

            List<CategoryModel.CategoryTagChoice.CategoryTag> twoCategoryList = categoryTagChoice.getCategoryTag();
            if (!ListUtils.isEmpty(twoCategoryList)) {
                int tagId = twoCategoryList.get(0).getId();
                activity.setSelectedTag(tagId);
                activity.loadTargetList();
            }
        }
    }
}
