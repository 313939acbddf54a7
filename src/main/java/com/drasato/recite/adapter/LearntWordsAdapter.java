/*
 * Binds learnt words into rows grouped by mastery date. A row shows its date only when the date
 * differs from the row above, unless reviewModel is 2, which hides every date. Each row toggles
 * between an intro prompt and its word's first brief definition through a click listener created
 * per bind. A single selected position marks one row pressed, and changing it rebinds every row.
 */
package com.drasato.recite.adapter;

import android.content.Context;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasato.recite.R;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.models.vmodel.WordEtcModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 生词本
 */

public class LearntWordsAdapter extends BaseQuickAdapter<WordEtcModel,BaseViewHolder> {

	/**
	 * Used for string and color lookups in convert; the no-argument constructor leaves it null.
	 */
	private Context context;
	/**
	 * The same list handed to the base adapter, so row positions here match what the base adapter
	 * shows.
	 */
	private List<WordEtcModel> data;
	/**
	 * -1 means no row is marked selected.
	 */
	private int selectedPosition = -1;
	/**
	 * Only the value 2 is checked; it hides the date header on every row.
	 */
	private int reviewModel;

	public LearntWordsAdapter() {
		super(ThemeResolver.resolveResId(ViewSkinType.wordbook_learnt_words_item));
	}

	public LearntWordsAdapter(Context context, ArrayList<WordEtcModel> data,
			int reviewModel) {
		super(ThemeResolver.resolveResId(ViewSkinType.wordbook_learnt_words_item),
				data);
		this.context = context;
		this.data = data;
		this.reviewModel = reviewModel;
	}

	/**
	 * Binds one row from scratch on each call, because recycled views keep whatever state the
	 * previous item left on them.
	 */
	@Override
	protected void convert(BaseViewHolder helper,
			WordEtcModel item) {

		// Clears the pressed state first, so a recycled view does not keep the selection mark from
		// another item.
		if (helper != null)
			helper.getView(R.id.iv_selected).setPressed(false);

		if (item == null) {
			return;
		}
		
		// indexOf returns the first element equal to item. Duplicate items therefore all get the
		// first one's position, and an item not in the list gets -1.
		int position = data.indexOf(item);

		Log.e("ocean", " ++++++++++++++++++++++++  position = " + position);

		String curTime = item.getAnserMasterDate();

		if ( reviewModel == 2 ) {

			helper.setGone(R.id.tv_date, false);

		} else {

			// Position 0 has no row above it, and -1 (item not in list) also lands here, so both
			// show their date.
			if (position <= 0) {

				helper.setVisible(R.id.tv_date, true);

			} else {

				WordEtcModel prevWordEtcModel = data.get(position - 1);

				String preTime = prevWordEtcModel.getAnserMasterDate();

				// The date is hidden only when it is non-empty and equal to the previous row's.
				// For example, dates A, A, B show on rows 0 and 2 only. An empty date is always
				// shown.
				if (!StringUtils.isEmpty(curTime) && curTime.equals(preTime)) {

					helper.setGone(R.id.tv_date, false);

					Log.e("ocean", " ++++++++++++++++++++++++  setGone position = "
							+ position);

				} else {

					helper.setVisible(R.id.tv_date, true);

					Log.e("ocean",
							" ++++++++++++++++++++++++  setVisible position = "
									+ position);

				}

			}

		}

		// With setGone(id, false) the last row's divider is removed from layout rather than just
		// made invisible.
		if (position == getDataCount() - 1) {
			helper.setGone(R.id.divider, false);
		} else {
			helper.setVisible(R.id.divider, true);
		}

		// An expanded row shows its first brief definition. If there is none, the row shows no
		// definition text.
		if (item.isShowintroudce()) {

			helper.setText(R.id.usymbol_ch, "");

			helper.setTextColor(R.id.usymbol_ch, context.getResources().getColor( ThemeResolver.resolveResId( ThemeColor.wordchineseColor_chinese ) ) );

			if( item.getWordModel() != null && !ListUtils.isEmpty(item.getWordModel().getBriefdefModels())) {

				if(item.getWordModel().getBriefdefModels().get(0) != null ) {

					helper.setText(R.id.usymbol_ch, item.getWordModel().getBriefdefModels().get(0).getDefinition());

					helper.setTextColor(R.id.usymbol_ch, context.getResources().getColor( ThemeResolver.resolveResId( ThemeColor.wordchineseColor_chinese ) ) );

				}

			}

		} else {

			helper.setText(R.id.usymbol_ch, context.getString(R.string.word_intro));

			helper.setTextColor(R.id.usymbol_ch, context.getResources().getColor( ThemeResolver.resolveResId( ThemeColor.wordchineseColor_default ) ) );

		}

		helper.setOnClickListener(R.id.usymbol_ch, new WordEtcIntroClickListener(LearntWordsAdapter.this, item));

		// 时间
		helper.setText(R.id.tv_date, item.getAnserMasterDate() );

		// 词

		if ( item.getWordModel() != null )  helper.setText(R.id.word, item.getWordModel().getWord() );

		// selectedPosition is compared with the indexOf position, so the mark follows list order,
		// not adapter layout position.
		if( selectedPosition == position )
			helper.getView(R.id.iv_selected).setPressed(true);

	}

	/**
	 * Returns 0 when the adapter was built without a list.
	 */
	public int getDataCount() {
		if (data == null) {
			return 0;
		}
		return data.size();
	}

	/**
	 * Rebinds every row so the old selection clears and the new one is drawn pressed.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

}
