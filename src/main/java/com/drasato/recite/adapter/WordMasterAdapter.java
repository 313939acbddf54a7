/*
 * Binds WordEtcModel rows that are grouped by mastery date, toggle between an intro prompt and a
 * brief definition, and sit inside a SwipeView. convert attaches per-row listeners that call back
 * into this adapter: WordDetailClickListener closes swipes and starts AutoDetailActivity,
 * WordIntroToggleListener flips the model's flag and rebinds, and WordRemoveClickListener edits
 * data and actionListener directly. The adapter listens to every row's SwipeView and tracks open
 * ones in openedSwipeViews, so opening one row closes the others.
 */
package com.drasato.recite.adapter;

import android.app.Activity;
import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.study.AutoDetailActivity;
import com.drasato.recite.android.ui.views.widget.SwipeView;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.models.vmodel.UserDeck;
import com.drasato.recite.models.vmodel.WordEtcModel;

import java.util.ArrayList;

public class WordMasterAdapter extends BaseQuickAdapter<WordEtcModel,BaseViewHolder> implements
		SwipeView.OnSwipeStatusChangeListener{

	/**
	 * Called by the remove listener after a word is taken out of data.
	 */
	OnActionDoneListener actionListener;

	private Activity activity;
	/**
	 * Must be non-null for the detail screen to open; it supplies the total count and book id.
	 */
	UserDeck userDeck;
	/**
	 * The same list given to the base adapter; the row listeners index into it by bind-time
	 * position.
	 */
	ArrayList<WordEtcModel> data;

	/**
	 * Starts false, so detail clicks are ignored until setItemClickable(true) is called.
	 */
	private boolean canItemClick;

	// 当前所有打开的 SwipeView
	private ArrayList<SwipeView> openedSwipeViews = new ArrayList<>();
	/**
	 * -1 means no row is marked selected.
	 */
	private int selectedPosition = -1;

	/**
	 * Starts at 0, so the first canClick call always passes.
	 */
	private long lastClickTime;

	public WordMasterAdapter() {
		super(ThemeResolver.resolveResId(ViewSkinType.view_etc_master_item));
	}

	public WordMasterAdapter(Activity activity, ArrayList<WordEtcModel> data,
							 UserDeck userDeck) {
		super(ThemeResolver.resolveResId(ViewSkinType.view_etc_master_item), data);
		this.activity = activity;
		this.data = data;
		this.userDeck = userDeck;
	}

	public void setUserDeck(UserDeck userDeck) {
		this.userDeck = userDeck;
	}

	@Override
	protected void convert(BaseViewHolder helper,
			WordEtcModel item) {

		if (helper != null)
			helper.getView(R.id.iv_selected).setPressed(false);

		if (item == null) {
			return;
		}

		// indexOf gives the first equal element's index, so duplicates share one position.
		int position = data.indexOf(item);

		String curTime = item.getAnserMasterDate();

		// A row's date is hidden only when it is non-empty and equals the previous row's date. For
		// example, dates A, A, B show on rows 0 and 2.
		if (position == 0) {
			helper.setVisible(R.id.tv_date, true);
		} else {
			WordEtcModel prevWordEtcModel = data.get(position - 1);
			String preTime = prevWordEtcModel.getAnserMasterDate();

			if (!StringUtils.isEmpty(curTime) && curTime.equals(preTime)) {
				helper.setGone(R.id.tv_date, false);
			} else {
				helper.setVisible(R.id.tv_date, true);
			}

		}

		// setVisible(false) keeps the last row's divider space while hiding it.
		if (position == getDataCount() - 1) {
			helper.setVisible(R.id.divider, false);
		} else {
			helper.setVisible(R.id.divider, true);
		}

		if ( item.isShowintroudce() ) {

			helper.setText(R.id.usymbol_ch, "");

			helper.setTextColor(R.id.usymbol_ch, activity.getResources().getColor( ThemeResolver.resolveResId( ThemeColor.wordchineseColor_chinese ) ) );

			if( item.getWordModel() != null && !ListUtils.isEmpty(item.getWordModel().getBriefdefModels())) {

				if(item.getWordModel().getBriefdefModels().get(0) != null ) {

					helper.setText(R.id.usymbol_ch, item.getWordModel().getBriefdefModels().get(0).getDefinition());

					helper.setTextColor(R.id.usymbol_ch, activity.getResources().getColor( ThemeResolver.resolveResId( ThemeColor.wordchineseColor_chinese ) ) );

				}

			}

		} else {

			helper.setText(R.id.usymbol_ch, activity.getString(R.string.word_intro));

			helper.setTextColor(R.id.usymbol_ch, activity.getResources().getColor( ThemeResolver.resolveResId( ThemeColor.wordchineseColor_default ) ) );

		}

		helper.setOnClickListener(R.id.usymbol_ch, new WordIntroToggleListener(this, item));

		// 时间
		helper.setText(R.id.tv_date, item.getAnserMasterDate() );

		// 词

		if ( item.getWordModel() != null )  helper.setText(R.id.word, item.getWordModel().getWord() );

		// 详情
		helper.setOnClickListener(R.id.iv_selected, new WordDetailClickListener(this, position));

		// 移除
		helper.setOnClickListener(R.id.layout_mark, new WordRemoveClickListener(this, position));

		// Re-registering on every bind keeps recycled SwipeViews reporting to this adapter.
		SwipeView swipeView = helper.getView(R.id.swipe_layout);
		swipeView.setOnSwipeStatusChangeListener(this);

		if( selectedPosition == position )
			helper.getView(R.id.iv_selected).setPressed(true);

	}

	private int getDataCount() {
		if (data == null) {
			return 0;
		}
		return data.size();
	}

	/**
	 * Closes every other tracked view, then records this one once. Closing another view happens
	 * before the new one is added, so the list is not left holding two open rows.
	 */
	@Override
	public void onOpen(SwipeView openedSwipeView) {
		for (int i = 0; i < openedSwipeViews.size(); i++) {
			if (openedSwipeViews.get(i) != openedSwipeView) {
				openedSwipeViews.get(i).close();
			}
		}
		if (!openedSwipeViews.contains(openedSwipeView)) {
			openedSwipeViews.add(openedSwipeView);
		}
	}

	@Override
	public void onClose(SwipeView closedSwipeView) {
		// Drops the view from tracking when it reports itself closed.
		openedSwipeViews.remove(closedSwipeView);
	}

	/**
	 * A view not yet tracked triggers closing all tracked views before it is appended.
	 */
	@Override
	public void onSwiping(SwipeView swipingSwipeView) {
		if (!openedSwipeViews.contains(swipingSwipeView)) {
			closeAllSwipes();
		}
		openedSwipeViews.add(swipingSwipeView);
	}

	/**
	 * Calls close only on views not already in the Close state. Entries are not removed here.
	 */
	public void closeAllSwipes() {
		for (int i = 0; i < openedSwipeViews.size(); i++) {
			if (openedSwipeViews.get(i).getCurrentStatuse() != SwipeView.SwipeState.Close) {
				openedSwipeViews.get(i).close();
			}
		}
	}

	/**
	 * Each guard returns silently, in this order: item clicks enabled, one-second throttle, deck
	 * set, row model non-null. Because canClick runs before the deck check, a tap with no deck
	 * still consumes the throttle window.
	 */
	void startDetailActivity( int position ) {

		if ( !canItemClick ) return;

		if ( !canClick() ) return;

		if ( userDeck == null ) return;

		WordEtcModel selEtcModel = data.get( position );

		if ( selEtcModel == null ) return;

		Intent intent = new Intent( activity, AutoDetailActivity.class);

		intent.putExtra("curIndex", position );

		intent.putExtra("wordCount", (userDeck.getTotalCount() ));

		// The result comes back to the activity's onActivityResult with request code 10002.
		intent.putExtra("wordBookIndex", 4);
		intent.putExtra("listId", userDeck.getBookId() );

		activity.startActivityForResult(intent, 10002 );

	}

	/**
	 * Allows a click only if at least 1000 ms have passed since the last allowed one. For example,
	 * last 5000 and now 5600 fails without updating; now 6000 passes and stores 6000.
	 */
	protected boolean canClick() {

		if (System.currentTimeMillis() - lastClickTime < 1000) {
			return false;
		}

		lastClickTime = System.currentTimeMillis();

		return true;

	}

	public void setOnActionListener(OnActionDoneListener listener) {
		actionListener = listener;
	}

    /**
     * Rebinds every row so only the matching position is drawn pressed.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

	public void setItemClickable(boolean canItemClick) {
		this.canItemClick = canItemClick;
	}

	public interface OnActionDoneListener {
		void onActionDone();
	}

}
