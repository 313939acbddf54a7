/*
 * Feeds a ListView with ranking rows from a list of RankItemModel. Each row shows the place
 * number, the nickname, the word count and an avatar. setRanks replaces the whole list and
 * triggers a redraw. getView reuses row views, resets the avatar to the default drawable, and then
 * lets the ImageLoader load the user's picture from a file URL when an image path is set.
 */
package com.drasato.recite.android.ui.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.base.network.loader.ImageLoader;
import com.drasato.recite.R;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UrlUtils;
import com.drasato.recite.models.model.RankItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The week's ranking (WeekRankActivity): one row per user with place, avatar, name and words learnt.
 */
public class RankAdapter extends BaseAdapter {

    private final Context context;
    private final ImageLoader imageLoader;
    /**
     * Starts empty, so getCount returns 0 and the list shows nothing before setRanks is first
     * called.
     */
    private List<RankItemModel> ranks = new ArrayList<RankItemModel>();

    public RankAdapter(Context context) {
        this.context = context;
        // One loader per adapter, built with the default avatar drawable resource.
        this.imageLoader = new ImageLoader(context, R.drawable.default_user_avatar);
    }

    public void setRanks(List<RankItemModel> ranks) {
        // A null list is replaced by an empty one, so getCount and getView never dereference null;
        // a non-null list is kept by reference.
        this.ranks = ranks == null ? new ArrayList<RankItemModel>() : ranks;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ranks.size();
    }

    @Override
    public Object getItem(int position) {
        return ranks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setRanks calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_week_rank, parent, false);
        }
        RankItemModel item = ranks.get(position);
        ((TextView) convertView.findViewById(R.id.tvRankNum)).setText(String.valueOf(item.getRank()));
        ((TextView) convertView.findViewById(R.id.tvRankName)).setText(item.getNickName());
        ((TextView) convertView.findViewById(R.id.tvRankWordCount)).setText(String.valueOf(item.getWordCount()));
        ImageView avatar = (ImageView) convertView.findViewById(R.id.ivRankAvatar);
        // Reset first because convertView may be a recycled row still showing another user's
        // avatar; without this, a row with no image path would keep that picture.
        avatar.setImageResource(R.drawable.default_user_avatar);
        // Only rows with a non-empty image path trigger a load; the others keep the default
        // avatar.
        if (!StringUtils.isEmpty(item.getImagePath())) {
            imageLoader.display(UrlUtils.toFileUrl(item.getImagePath()), avatar);
        }
        return convertView;
    }
}
