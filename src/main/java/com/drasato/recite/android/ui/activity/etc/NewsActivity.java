/*
 * Shows one news article: the intent's articleId drives two NewsDataManager requests, one for the
 * article detail and one for related articles, each answered through a callback that holds this
 * activity. The list carries a header inflated from a day or night layout with the title, source,
 * date, image and count views, and its rows are the related articles. Tapping a row opens this
 * same activity for that article, and the title bar's right button shares the article.
 */
package com.drasato.recite.android.ui.activity.etc;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.activity.share.ActivityOtherShare;
import com.drasato.recite.theme.ThemeManager;
import com.drasato.recite.skin.ThemeResource;
import com.drasato.recite.skin.DayNightMode;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.manager.news.NewsDataManager;
import com.drasato.recite.models.model.NewsDetailEntity;
import com.drasato.recite.models.model.NewsRelatedEntity;

import java.util.ArrayList;

public class NewsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    // data
    private Dialog loadingDialog;
    /**
     * Read from the intent in loadArticle, defaulting to 1 when the extra is missing, and sent to
     * the data manager as a string.
     */
    private int articleId;

    /**
     * Backs the list rows; list position p maps to index p - 1 because the header occupies
     * position 0.
     */
    ArrayList<NewsRelatedEntity.RelatedArticleEntity> relatedArticles;
    /**
     * Sharing is skipped while this is null.
     */
    NewsDetailEntity.ArticleEntity article;

    // views
    ListView listView;

    TextView titleView;
    TextView sourceView;
    TextView dateView;
    TextView countView;

    ImageView articleImage;
    private MainTitleView titleBar;
    /**
     * Set by the first hideLoading call; only calls after that one can dismiss the dialog.
     */
    private boolean firstPause = false;

    private void initViews() {
        setSunView(ThemeResource.NewsActivity, this);
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(this);

        // The day header is inflated first and replaced by the night layout in night mode; both
        // layouts must define the view ids read below.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_news_header, null);
        if (ThemeManager.getInstance().getThemeMode() == DayNightMode.night) {
            view = LayoutInflater.from(this).inflate(R.layout.layout_news_header_night, null);
        }
        // Adding the header shifts every related row down by one position, which onItemClick
        // undoes.
        listView.addHeaderView(view);
        titleBar = (MainTitleView) findViewById(R.id.title_view);
        titleBar.setClickListener(this);
        titleView = (TextView) view.findViewById(R.id.titleView);
        sourceView = (TextView) view.findViewById(R.id.sourceView);
        dateView = (TextView) view.findViewById(R.id.dateView);

        articleImage = (ImageView) view.findViewById(R.id.articleImage);

        countView = (TextView) view.findViewById(R.id.countView);
    }

    private void loadArticle() {
        articleId = getIntent().getIntExtra("articleId", 1);
        NewsDataManager.getInstance().loadArticleDetail(new NewsDetailCallback(this),
                String.valueOf(articleId));
        NewsDataManager.getInstance().loadRelatedArticles(new NewsRelatedCallback(this),
                String.valueOf(articleId));

    }

    /**
     * Builds the round progress dialog once and reuses it on later calls.
     */
    final void showLoading() {
        if (loadingDialog == null) {
            DialogEntity builder = new DialogEntity();
            builder.setStyle(DialogType.RoundProgressDialog);
            builder.setMessage(getString(R.string.loading));
            loadingDialog = DialogFactory.getInstance().create(builder, this);
        }
        loadingDialog.show();
    }

    /**
     * The first call only sets firstPause; the second and later calls dismiss the dialog, provided
     * it exists, is showing and the activity is not finishing.
     */
    final void hideLoading() {
        if (!firstPause) {
            firstPause = true;
        } else {
            if (loadingDialog != null && loadingDialog.isShowing() && !this.isFinishing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initViews();
        // Views are bound before loading starts, since both callbacks receive this activity.
        loadArticle();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header and is ignored; position 3, for example, opens
        // relatedArticles.get(2).
        if (position != 0) {
            Intent intent = new Intent(this, NewsActivity.class);
            intent.putExtra("articleId", relatedArticles.get(position - 1).getId());
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topRightBtn: {
                if (article != null) {
                    // Shares the title text shown in the header together with the article's share
                    // URL; type 4 is passed as is to the share screen.
                    Intent intent = new Intent(this, ActivityOtherShare.class);
                    intent.putExtra("content", titleView.getText());
                    intent.putExtra("url", article.getShareUrl());
                    intent.putExtra("type", 4);
                    startActivityForResult(intent, 0);
                }
            }
            break;
        }
    }
}
