/*
 * Supplies an AdapterView with one row per RankEntry. getView reuses or inflates game_item_rank,
 * writes the rank, name and perfect count as text, and sets the avatar. The list, context and
 * image loader are fixed at construction, and a null list shows as empty.
 */
package com.drasato.recite.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.base.network.loader.ImageLoader;
import com.drasato.recite.R;
import com.drasato.recite.game.entity.RankEntry;

import java.util.List;

/**
 * 排行榜: one row per player, with rank, avatar, name and PERFECT count.
 */
public class RankAdapter extends BaseAdapter {

	/**
	 * May be null; getCount then reports 0, so no row is requested.
	 */
	private List<RankEntry> ranks;
	private Context context;
	/**
	 * Optional; when null, every row keeps the placeholder avatar.
	 */
	private ImageLoader avatarLoader;

	public RankAdapter(List<RankEntry> ranks, Context context, ImageLoader avatarLoader) {
		this.ranks = ranks;
		this.context = context;
		this.avatarLoader = avatarLoader;
	}

	@Override
	public int getCount() {
		return ranks == null ? 0 : ranks.size();
	}

	@Override
	public Object getItem(int position) {
		return ranks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids follow row order rather than the player.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; every field below is overwritten, so no text from its
		// previous player remains.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.game_item_rank, parent, false);
		}
		RankEntry entry = ranks.get(position);
		((TextView) convertView.findViewById(R.id.txtview_rank_num)).setText(String.valueOf(entry.getRanking()));
		((TextView) convertView.findViewById(R.id.txtview_rank_name)).setText(entry.getName());
		((TextView) convertView.findViewById(R.id.txtview_rank_perfect)).setText(String.valueOf(entry.getPerfectNum()));
		ImageView head = (ImageView) convertView.findViewById(R.id.imgview_rank_head);
		// The placeholder is set first so that a recycled row does not keep the previous player's
		// picture when the new URL is empty or still loading.
		head.setImageResource(R.drawable.anonymous);
		// A null or empty URL keeps the placeholder; only a non-empty URL is handed to the loader,
		// which fills the view itself.
		if (avatarLoader != null && entry.getHeadUrl() != null && entry.getHeadUrl().length() > 0) {
			avatarLoader.displayImage(entry.getHeadUrl(), head);
		}
		return convertView;
	}
}
