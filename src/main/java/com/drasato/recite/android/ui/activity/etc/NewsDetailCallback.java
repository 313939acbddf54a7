/*
 * Handles the answer to NewsActivity's article request. The activity's loading dialog shows when
 * the request starts and hides on finish or error. A successful answer writes into the activity's
 * fields and header views directly, so this callback relies on NewsActivity having bound those
 * views before the request runs.
 */
package com.drasato.recite.android.ui.activity.etc;

import android.view.View;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.NewsDetailEntity;

import java.io.Serializable;
import java.util.List;

/**
 * NewsActivity's article request: shows the loading dialog, then fills the list header with the
 * article's title, source, date and read count and keeps the article for sharing.
 */
class NewsDetailCallback implements RequestCallback {

    final NewsActivity activity;

    NewsDetailCallback(NewsActivity activity) {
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
        NewsDetailEntity entity = (NewsDetailEntity) serializable;
        // An empty answer, or one without data, leaves the header and the stored article as they
        // were.
        if (entity == null || entity.getData() == null) {
            return;
        }
        NewsDetailEntity.ArticleEntity article = entity.getData();
        activity.article = article;
        activity.titleView.setText(article.getTitle());
        activity.sourceView.setText(article.getSource());
        activity.dateView.setText(article.getPublishDate());
        // String.valueOf turns the count into text; setText given a bare int would look it up as a
        // string resource id instead.
        activity.countView.setText(String.valueOf(article.getReadCount()));
        // Without an image URL the image view is removed from the layout. With one, it keeps
        // whatever visibility it already has, since nothing here makes it visible.
        if (article.getImageUrl() == null || article.getImageUrl().length() == 0) {
            activity.articleImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onListSuccess(List<Serializable> datalist) {
    }

    @Override
    public void onError(Exception error) {
        // The dialog is hidden on error as well, so a failed request does not leave it on screen.
        activity.hideLoading();
    }

    @Override
    public void onJson(String json) {
    }
}
