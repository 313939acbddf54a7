/*
 * Paged list adapter for articles. The base class asks getContentItemCount and
 * createContentViewHolder for the content rows. Each ArticleViewHolder fills its row from the
 * shared article list in bind, and addArticles grows that list when more items load. Every bind
 * attaches a fresh ArticleClickListener, which reaches back to this adapter's context through
 * getAdapter.
 */
package com.drasato.recite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.pull.BaseLoadMoreAdapter;
import com.drasato.recite.android.ui.views.widget.pull.BaseViewHolder;
import com.drasato.recite.models.dto.ArticleListModel;

import java.util.List;

import app.core.base.network.loader.ImageLoader;

public class ArticleListAdapter extends BaseLoadMoreAdapter {

    /**
     * Package-private so ArticleClickListener can read it through holder.getAdapter().context.
     */
    Context context;
    /**
     * The caller's list object is stored as given and later mutated by addArticles, so it must
     * support addAll.
     */
    private List<ArticleListModel.ArticleModel> articles;
    private ImageLoader imageLoader;

    public ArticleListAdapter(Context context, List<ArticleListModel.ArticleModel> articles) {
        this.context = context;
        this.articles = articles;
        imageLoader = new ImageLoader(context, R.drawable.default_active_load);
    }

    public void addArticles(List<ArticleListModel.ArticleModel> articles) {
        this.articles.addAll(articles);
        // Redraws every row, not only the appended range.
        notifyDataSetChanged();
    }

    @Override
    protected int getContentItemCount() {
        return articles.size();
    }

    @Override
    protected BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout parameters on the XML root are not applied
        // to the row.
        View view = LayoutInflater.from(context).inflate(R.layout.article_list_item_layout, null);
        return new ArticleViewHolder(view);
    }

    @Override
    protected BaseViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    class ArticleViewHolder extends BaseViewHolder {

        private TextView titleView;
        private TextView descView;
        private TextView timeView;
        private ImageView coverView;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.article_title);
            descView = (TextView) itemView.findViewById(R.id.article_desc);
            timeView = (TextView) itemView.findViewById(R.id.article_time);
            coverView = (ImageView) itemView.findViewById(R.id.article_image);
        }

        // enclosing adapter, used by the item click listener
        ArticleListAdapter getAdapter() {
            return ArticleListAdapter.this;
        }

        @Override
        public void bind(int position) {
            ArticleListModel.ArticleModel model = articles.get(position);
            titleView.setText(model.getTitle());
            descView.setText(model.getDescription());
            timeView.setText(context.getResources().getString(R.string.article_subtitle) + model.getPublishTime());
            imageLoader.displayImage(model.getImageUrl(), coverView);
            // A new listener on each bind stops a recycled row from opening the article it showed
            // before.
            itemView.setOnClickListener(new ArticleClickListener(this, model));
        }
    }
}
