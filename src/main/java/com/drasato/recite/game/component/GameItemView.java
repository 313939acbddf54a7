/*
 * A tappable text tile for the game board. A click first gets an active style, then reports the
 * tile's position and view id to an ItemClickListener. playFlipAnimation disables the tile,
 * records the direction in flipped and starts a delayed flip whose events go to an
 * ItemAnimationListener built on this view. resetState re-enables the tile, clears flipped and
 * picks a text size by isWord; destroy disables, stops and hides it. Because onClick and
 * applyActiveStyle both check isEnabled, a tile that is mid-flip or destroyed ignores taps.
 */
package com.drasato.recite.game.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.drasato.recite.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.util.AppLogger;

/**
 * game单词项.
 * 
 */
@NBSInstrumented
public class GameItemView extends TextView implements View.OnClickListener {
	/** 动画监听 */
	private Animation.AnimationListener animationListener = new ItemAnimationListener(this);

	/** 当前Item所翻转的状态。1：正面朝上，0：反面朝上 */
	boolean flipped;

	/**
	 * Receives tile clicks; when null, a click only changes the style.
	 */
	private ItemClickListener itemClickListener;

	/**
	 * Index passed to the listener on click; set by setPostion and 0 until then.
	 */
	private int position;

	/** 是否是单词控件 */
	private boolean isWord;

	private ViewGroup parentView;

	private GameCanvas canvas;

	/**
	 * 构造.
	 * 
	 * @param context
	 */
	public GameItemView(Context context) {
		super(context);
		// The view is its own click listener, so every tap is routed to onClick.
		this.initView();
	}

	public GameItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Same wiring as the single-argument constructor, for tiles inflated from XML.
		this.initView();
	}

	private void initView() {
		setOnClickListener(this);
	}

	public void setPostion(int position) {
		this.position = position;
	}

	public void setItemClickListener(ItemClickListener cListener) {
		this.itemClickListener = cListener;
	}

	/**
	 * 启动动画.
	 * 
	 * @param isUp
	 *            是否向上翻转
	 */
	public void playFlipAnimation(boolean isUp) {
		// Stored before animating; resetState sets it back to false.
		flipped = isUp;

		// 禁用
		setEnabled(false);

		// isUp picks the up or down flip resource.
		int animResId = isUp ? com.drasato.recite.R.anim.game_item_flip_up : com.drasato.recite.R.anim.game_item_flip_down;

		Animation flipAnimation = AnimationUtils.loadAnimation(getContext(),
				animResId);
		// Delays the flip by 150 ms after the call.
		flipAnimation.setStartOffset(150);
		// Every flip on this tile reports to the same listener instance created with the field.
		flipAnimation.setAnimationListener(animationListener);
		startAnimation(flipAnimation);
		AppLogger.logDebug("开始动画........");
	}

	private void applyActiveStyle() {
		if (!isEnabled()) {
			return;
		}
		// 如果被禁用了，则不做样式变换

		setBackgroundResource(R.drawable.game_item_2);
		// This is the same size resetState gives word tiles, so for word tiles only the background
		// changes on click.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
				R.dimen.game_item_2));
	}

	public void resetState() {
		flipped = false;
		setEnabled(true);
		setBackgroundResource(R.drawable.game_item);
		// Word tiles rest at the game_item_2 size and the other tiles at game_item.
		if (isWord) {
			setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
					.getDimension(R.dimen.game_item_2));
		} else {
			setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
					.getDimension(R.dimen.game_item));
		}
	}

	/**
	 * 销毁
	 */
	final void destroy() {
		// Disabling first makes onClick drop any tap that arrives while the tile is being removed.
		setEnabled(false);
		AppLogger.logDebug("销毁item控件");
		clearAnimation();
		// INVISIBLE keeps the tile's layout space, so neighbouring tiles do not shift.
		setVisibility(View.INVISIBLE);
	}

	public void setCanvas(GameCanvas gameCanvas) {
		this.canvas = gameCanvas;
	}

	public void setParent(ViewGroup parent) {
		this.parentView = parent;
	}

	public void setIsWord(boolean flag) {
		this.isWord = flag;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// Enter and exit trace calls must pair, so the early return below also calls exit.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		VdsAgent.onClick(this, v);
		// 若已禁止点击，则返回
		if (!isEnabled()) {
			NBSEventTraceEngine.onClickEventExit();
			return;
		}

		// The style is applied before the listener runs, so the listener sees the tile already in
		// its active look.
		applyActiveStyle();

		if (null != itemClickListener) {
			// Passes this view, the stored position and the view's own id.
			itemClickListener.onItemClick(this, position, this.getId());
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	public interface ItemClickListener {
		void onItemClick(GameItemView flipButtonView, int position, int id);
	}

}
