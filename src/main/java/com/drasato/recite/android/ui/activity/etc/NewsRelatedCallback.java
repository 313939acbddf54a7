/*
 * Handles the answer to NewsActivity's related-articles request. It shows and hides the activity's
 * loading dialog around the request. On success it replaces the activity's related-article list
 * and sets a fresh adapter of plain title rows on the activity's list view.
 */
package com.drasato.recite.android.ui.activity.etc;

import android.widget.ArrayAdapter;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.NewsRelatedEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * NewsActivity's related-articles request: keeps the list (NewsActivity opens an item by its
 * index) and shows the titles under the header.
 */
class NewsRelatedCallback implements RequestCallback {

    final NewsActivity activity;

    NewsRelatedCallback(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart2() {
        activity.showLoading();
    }

    @Override
    public void onFinish() {
        activity.hideLoading();
    }

    @Override
    public void onSuccess(Serializable serializable) {
        NewsRelatedEntity entity = (NewsRelatedEntity) serializable;
        // A missing answer or missing data keeps the previous list and adapter in place.
        if (entity == null || entity.getData() == null) {
            return;
        }
        // The articles are copied into a new list owned by the activity, so later changes to the
        // answer do not shift the indices the activity opens by.
        activity.relatedArticles = new ArrayList<NewsRelatedEntity.RelatedArticleEntity>(entity.getData());
        // There is one title per article, in the same order, so row i shows relatedArticles entry
        // i.
        List<String> titles = new ArrayList<String>();
        for (NewsRelatedEntity.RelatedArticleEntity related : activity.relatedArticles) {
            titles.add(related.getTitle());
        }
        // A new adapter replaces the old one on each success instead of updating it in place.
        activity.listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, titles));
    }

    @Override
    public void onListSuccess(List<Serializable> datalist) {
    }

    @Override
    public void onError(Exception error) {
        // Hiding the dialog here too keeps a failed request from leaving it up.
        activity.hideLoading();
    }

    @Override
    public void onJson(String json) {
    }
}
