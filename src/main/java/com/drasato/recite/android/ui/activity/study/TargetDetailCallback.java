/*
 * Handles the reply to the target detail request on the target selection screen. A valid reply
 * shows or hides the tag description and prompt views, makes the description open its tag group on
 * tap, and hands the vocabulary list to the activity. A failure hides both views and reports a
 * failed load, while an unusable reply reports an empty one.
 */
package com.drasato.recite.android.ui.activity.study;

import android.text.TextUtils;
import android.view.View;

import com.drasato.recite.R;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.VocabularyListModel;

import java.io.Serializable;
import java.util.List;
import com.drasato.recite.util.Logger;

/**
 * 目标详情请求回调.
 */
class TargetDetailCallback implements RequestCallback {

    final TargetSelectActivity activity;

    TargetDetailCallback(TargetSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(Exception ex) {
        // Unlike onSuccess, this path null-checks the views before hiding them.
        if (null != activity.tagDesView) {
            activity.tagDesView.setVisibility(View.GONE);
        }

        if (null != activity.promptView) {
            activity.promptView.setVisibility(View.GONE);
        }

        activity.onDetailLoadFailed();
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onSuccess(Serializable data) {
        VocabularyListModel model = (VocabularyListModel) data;
        // A null model, a nonzero code or missing data all count as empty. For example, code 1
        // with full data still goes to onDetailEmpty.
        if (null == model || 0 != model.getCode() || null == model.getData()) {
            activity.onDetailEmpty();
            return;
        }

        activity.onDetailLoaded();

        // 标签描述
        String tagDes = model.getData().getTagDes();
        // An empty or null description hides the view, so a description from an earlier response
        // does not stay on screen.
        if (TextUtils.isEmpty(tagDes)) {
            activity.tagDesView.setVisibility(View.GONE);
        } else {
            activity.tagDesView.setText(activity.getString(R.string.target_tag_prefix) + tagDes);
            // Each successful response attaches a new listener, so a tap always uses the group key
            // from the latest model.
            activity.tagDesView.setOnClickListener(new DetailTagClickListener(this, model));
            activity.tagDesView.setVisibility(View.VISIBLE);

            activity.tagDesView.setFocusable(true);
            activity.tagDesView.setFocusableInTouchMode(true);
            activity.tagDesView.setClickable(true);
        }

        // 标签提示
        String prompt = model.getData().getPrompt();
        // The prompt follows the same rule: it is hidden when empty and shown with the text
        // otherwise.
        if (TextUtils.isEmpty(prompt)) {
            activity.promptView.setVisibility(View.GONE);
        } else {
            activity.promptView.setVisibility(View.VISIBLE);
            activity.promptView.setText(prompt);
        }

        // The vocabulary list is handed over last, after the header views are set.
        TargetSelectActivity.showVocabularyList(activity, model.getData().getDataVocabulary());
    }

    @Override
    public void onListSuccess(List<Serializable> list) {
    }

    @Override
    public void onJson(String data) {
        Logger.debug("targetDetail", "=========json: " + data);
    }

}
