/*
 * Both article requests go through one private helper. It puts the article id into a ParamMap
 * under "articleId" and hands the map to NetRequestDispatcher, along with the entity class the
 * reply is parsed into. The instance is created on first use and then shared.
 */
package com.drasato.recite.manager.news;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.models.model.NewsDetailEntity;
import com.drasato.recite.models.model.NewsRelatedEntity;
import com.drasato.recite.net.NetRequestDispatcher;
import com.drasato.recite.util.Logger;

import lib.common.base.util.ParamMap;

/**
 * News article requests: one article's detail (NEWS_DETAIL) and the articles related to it
 * (NEWS_RELATED). A request that can't be sent is reported to the callback's onError.
 */
public class NewsDataManager {

    private static NewsDataManager instance;

    public static NewsDataManager getInstance() {
        if (instance == null) {
            instance = new NewsDataManager();
        }
        return instance;
    }

    public void loadArticleDetail(RequestCallback callback, String articleId) {
        request(ApiEndpoint.NEWS_DETAIL, articleId, callback, NewsDetailEntity.class);
    }

    public void loadRelatedArticles(RequestCallback callback, String articleId) {
        request(ApiEndpoint.NEWS_RELATED, articleId, callback, NewsRelatedEntity.class);
    }

    /**
     * entityClass sets the model the dispatcher builds: NewsDetailEntity for a detail request and
     * NewsRelatedEntity for a related-articles request.
     */
    private void request(ApiEndpoint endpoint, String articleId, RequestCallback callback, Class entityClass) {
        ParamMap paramMap = new ParamMap();
        paramMap.put("articleId", articleId);
        // An exception thrown while dispatching is logged and then passed to callback.onError, so
        // the caller learns of the failure through the same callback and never from a thrown
        // exception.
        try {
            NetRequestDispatcher.dispatchRequest(endpoint, paramMap.getParams(), callback, entityClass);
        } catch (Exception e) {
            Logger.debug("NewsDataManager", e);
            callback.onError(e);
        }
    }
}
