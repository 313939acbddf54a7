/*
 * Shows a paged list of articles that grows through load-more. onCreate sets up the list and
 * failure view, then requests the first page. ArticleListCallback appends each page to the adapter
 * and moves to the next page only when a full page arrives; an empty or short page calls
 * startLoadMore instead. When a request fails, the first page swaps the list for a failure view
 * with a reload button, and later pages show a toast. Both onLoad and the reload button re-issue
 * the request at the current pageIndex.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drasato.recite.util.Logger;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.adapter.ArticleListAdapter;
import com.drasato.recite.android.ui.views.widget.pull.DividerItemDecoration;
import com.drasato.recite.android.ui.views.widget.pull.PullRecycler;
import com.drasato.recite.android.ui.views.widget.pull.layoutmanager.MyLinearLayoutManager;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.dto.ArticleListModel;
import com.drasato.recite.manager.HomeContentApi;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.UiHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ArticleActivity extends BaseActivity implements View.OnClickListener, PullRecycler.OnLoadListener {
    /**
     * Page size and offset together: the request starts at pageIndex * pageSize.
     */
    private final int pageSize = 10;
    private int pageIndex = 0;
    private PullRecycler articleList;
    private View failView;
    private TextView reloadButton;
    private ArticleListAdapter articleAdapter;

    private void initViews() {
        articleList = (PullRecycler) findViewById(R.id.article_list);
        failView = findViewById(R.id.layout_fail);
        reloadButton = (TextView) findViewById(R.id.btn_reload);
        reloadButton.setOnClickListener(ArticleActivity.this);

        // Pull-to-refresh is off, so the list only grows through load-more.
        articleList.setRefreshEnabled(false);
        articleList.setOnRefreshListener(ArticleActivity.this);
        articleList.setLayoutManager(new MyLinearLayoutManager(ArticleActivity.this));
        articleList.addItemDecoration(new DividerItemDecoration(ArticleActivity.this, R.drawable
                .list_divider));
        articleAdapter = new ArticleListAdapter(ArticleActivity.this, new
                ArrayList<ArticleListModel.ArticleModel>());
        articleList.setAdapter(articleAdapter);
    }

    private void loadArticles() {
        try {
            // With pageIndex 3 this asks for 10 articles starting at offset 30.
            HomeContentApi.getInstance().getArticleList(pageIndex * pageSize, pageSize, 1, new ArticleListCallback());
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public void onLoad(int state) {
        // Only a state value of 2 triggers a request; any other state is ignored.
        if (state == 2) {
            loadArticles();
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.btn_reload:
                // Repeats the request for the current page, because pageIndex only advances after
                // a successful full page.
                loadArticles();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        initViews();
        loadArticles();
    }

    class ArticleListCallback implements RequestCallback {

        @Override
        public void onStart2() {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onSuccess(Serializable serializable) {
            // Each success restores the list and hides the failure view, so a successful reload
            // clears the failure screen.
            failView.setVisibility(View.GONE);
            articleList.setVisibility(View.VISIBLE);

            ArticleListModel model = (ArticleListModel) serializable;
            // Null data or an empty list leaves pageIndex unchanged and calls startLoadMore.
            if (model.getData() == null || ListUtils.isEmpty(model.getData()
                    .getArticles())) {
                articleList.startLoadMore();
            } else {
                List<ArticleListModel.ArticleModel> articles = model.getData().getArticles();
                articleAdapter.addArticles(articles);

                // With pageSize 10, a page of 10 raises pageIndex and re-enables load-more; a page
                // of 6 goes to startLoadMore without advancing.
                if (articles.size() >= pageSize) {
                    pageIndex++;
                    articleList.setLoadMoreEnabled(true);
                    articleList.finishRefresh();
                } else {
                    articleList.startLoadMore();
                }
            }

        }

        @Override
        public void onListSuccess(List<Serializable> datas) {

        }

        @Override
        public void onJson(String msg) {

        }

        @Override
        public void onError(Exception ex) {
            // Load-more is re-enabled on every failure so the same page can be requested again.
            articleList.setLoadMoreEnabled(true);
            articleList.finishRefresh();
            // pageIndex 0 hides the list behind the failure view; any later page keeps the loaded
            // articles visible and shows a toast instead.
            if (pageIndex == 0) {
                failView.setVisibility(View.VISIBLE);
                articleList.setVisibility(View.GONE);
            } else {
                UiHelper.showToast(R.string.get_info_fail);
            }

        }
    }

}
