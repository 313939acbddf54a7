/*
 * Feeds a load-more list with article rows. The caller's list backs the rows and addArticles
 * appends later pages to it. Each bound row shows the article's title, description, a publish-time
 * label and an image. A tap records a click event and hands the article's numeric id to
 * ActivityNavigator.
 */
package com.drasato.recite.android.ui.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.base.network.loader.ImageLoader;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.drasato.recite.R;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.models.dto.ArticleListModel;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.android.ui.views.widget.pull.BaseLoadMoreAdapter;
import com.drasato.recite.android.ui.views.widget.pull.BaseViewHolder;

import java.util.List;

public class ArticleListAdapter extends BaseLoadMoreAdapter {

    /**
     * The caller's list is stored by reference, so addArticles grows that same list object.
     */
    private List<ArticleListModel.ArticleModel> articles;
    private Context context;
    private ImageLoader imageLoader;

    public ArticleListAdapter(Context context, List<ArticleListModel.ArticleModel> articles) {
        this.context = context;
        this.articles = articles;
        // One loader is shared by every row; the drawable resource id is handed to it at
        // construction.
        imageLoader = new ImageLoader(context, R.drawable.leci_icon_bg_1);
    }

    /**
     * Appends to the backing list and redraws every row rather than signalling an inserted range.
     */
    public void addArticles(List<ArticleListModel.ArticleModel> articles) {
        this.articles.addAll(articles);
        notifyDataSetChanged();
    }

    @Override
    protected int getContentItemCount() {
        // Only article rows are counted here.
        return articles.size();
    }

    @Override
    protected BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means layout params declared on the item layout's root are
        // not resolved against the list.
        View itemView = LayoutInflater.from(context).inflate(R.layout.article_item , null);
        return new ArticleViewHolder(itemView);
    }

    @Override
    protected BaseViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) { return null; }

    class ArticleViewHolder extends BaseViewHolder {

        private TextView titleView;
        private TextView contentView;
        private TextView timeView;
        private ImageView iconView;

        public ArticleViewHolder(final View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.article_title);
            contentView = (TextView) itemView.findViewById(R.id.article_text);
            timeView = (TextView) itemView.findViewById(R.id.article_time);
            iconView = (ImageView) itemView.findViewById(R.id.article_icon);
        }

        @Override
        public void bind(final int position) {
            // The position indexes the backing list directly, so it must stay below
            // getContentItemCount().
            final ArticleListModel.ArticleModel article = articles.get(position);

            titleView.setText(article.getTitle());
            contentView.setText(article.getDescription());
            // The label is the localized prefix string with the publish time appended directly,
            // with no separator added here.
            timeView.setText(context.getResources().getString(R.string.article_publish_time) + article.getPublishTime());
            imageLoader.displayImage(article.getImageUrl(), iconView);

            // The listener is set again on every bind so that it captures this row's article
            // rather than one from an earlier binding.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // The enter and exit calls bracket the handler for click instrumentation and
                    // must stay paired.
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    VdsAgent.onClick(this, view);
                    EventTracker.getInstance().trackEvent(context , "clickArticles");

                    // Integer.parseInt throws NumberFormatException if the id is not a decimal
                    // integer, so the navigator would not be reached.
                    ActivityNavigator.handleOperation(Integer.parseInt(article.getId()), 0, "" , "" , "9" , context);
                    NBSEventTraceEngine.onClickEventExit();
                };
            });
        }
    }
}
