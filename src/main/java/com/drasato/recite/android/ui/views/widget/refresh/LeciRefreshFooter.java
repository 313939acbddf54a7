/*
 * Builds a load-more footer on SmartRefreshLayout's classic footer base, with a title, an arrow
 * and a progress icon. The constructor fills the shared label strings once and applies margin,
 * size, drawable, text-size and color attributes. onStateChanged swaps the title and the arrow for
 * each load state. The noMoreData flag, changed through setNoMoreData, blocks the start animation,
 * the finish text and the state updates, so the no-more-data label stays in place.
 */
package com.drasato.recite.android.ui.views.widget.refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.drasato.recite.R;

public class LeciRefreshFooter extends InternalClassics<LeciRefreshFooter> implements RefreshFooter {
	/**
	 * Labels are static and shared by every footer; constructors fill only those still null, so
	 * values assigned before the first footer is built take precedence.
	 */
	public static String textPullUp = null;
	public static String textReleaseToLoad = null;
	public static String textLoading = null;
	public static String textRefreshing = null;
	public static String textFinish = null;
	public static String textFailed = null;
	public static String textNoMoreData = null;

	/**
	 * Read by onStartAnimator, onFinish and onStateChanged; while it is true, the footer stays on
	 * textNoMoreData.
	 */
	protected boolean noMoreData = false;

	public LeciRefreshFooter(Context context) {
		this(context, null);
	}

	public LeciRefreshFooter(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LeciRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		if (textPullUp == null) {
			textPullUp = context.getString(R.string.refresh_footer_pull_up);
		}

		if (textReleaseToLoad == null) {
			textReleaseToLoad = context.getString(R.string.refresh_footer_release);
		}

		if (textLoading == null) {
			textLoading = context.getString(R.string.refresh_footer_loading);
		}

		if (textRefreshing == null) {
			textRefreshing = context.getString(R.string.refresh_footer_refreshing);
		}

		if (textFinish == null) {
			textFinish = context.getString(R.string.refresh_footer_finish);
		}

		if (textFailed == null) {
			textFailed = context.getString(R.string.refresh_footer_failed);
		}

		// Unlike the other labels, this one is not loaded from a resource; it defaults to an empty
		// string, so callers must assign it for any text to appear.
		if (textNoMoreData == null) {
			textNoMoreData = "";
		}
		View arrowView = mArrowView;
		View progressView = mProgressView;
		com.scwang.smartrefresh.layout.util.DensityUtil density = new com.scwang.smartrefresh.layout.util.DensityUtil();

		//<editor-fold desc="布局解析">
		mTitleText.setTextColor(0xff666666);
		// Layout-editor previews show the loading label; at runtime the footer starts on the
		// pull-up label.
		mTitleText.setText(isInEditMode() ? textLoading : textPullUp);

		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LeciRefreshFooter);
		RelativeLayout.LayoutParams lpArrow = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
		RelativeLayout.LayoutParams lpProgress = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
		// The margin defaults to 20dp converted to pixels; the arrow then copies it, so both icons
		// keep the same right margin.
		lpProgress.rightMargin = ta.getDimensionPixelSize(R.styleable.LeciRefreshFooter_lrf_drawable_margin_right, density.dip2px(20.0F));
		lpArrow.rightMargin = lpProgress.rightMargin;
		// The specific sizes are read first, and drawable_size is then read with those values as
		// fallback, so a drawable_size overrides them. Example: arrow_size 24dp with drawable_size
		// 32dp gives a 32dp arrow.
		lpArrow.width = ta.getLayoutDimension(R.styleable.LeciRefreshFooter_lrf_arrow_size, lpArrow.width);
		lpArrow.height = ta.getLayoutDimension(R.styleable.LeciRefreshFooter_lrf_arrow_size, lpArrow.height);
		lpProgress.width = ta.getLayoutDimension(R.styleable.LeciRefreshFooter_lrf_progress_size, lpProgress.width);
		lpProgress.height = ta.getLayoutDimension(R.styleable.LeciRefreshFooter_lrf_progress_size, lpProgress.height);
		lpArrow.width = ta.getLayoutDimension(R.styleable.LeciRefreshFooter_lrf_drawable_size, lpArrow.width);
		lpArrow.height = ta.getLayoutDimension(R.styleable.LeciRefreshFooter_lrf_drawable_size, lpArrow.height);
		lpProgress.width = ta.getLayoutDimension(R.styleable.LeciRefreshFooter_lrf_drawable_size, lpProgress.width);
		lpProgress.height = ta.getLayoutDimension(R.styleable.LeciRefreshFooter_lrf_drawable_size, lpProgress.height);
		mFinishDuration = ta.getInt(R.styleable.LeciRefreshFooter_lrf_finish_duration, mFinishDuration);
		// The attribute stores an ordinal into SpinnerStyle.values(); the default is the current
		// style's ordinal, so without the attribute the style is unchanged.
		mSpinnerStyle = com.scwang.smartrefresh.layout.constant.SpinnerStyle.values()[ta.getInt(R.styleable.LeciRefreshFooter_lrf_spinner_style, mSpinnerStyle.ordinal())];

		if (ta.hasValue(2)) {
			mArrowView.setImageDrawable(ta.getDrawable(R.styleable.LeciRefreshFooter_lrf_arrow_drawable));
		} else {
			// Without a custom drawable, a library ArrowDrawable tinted grey is created and kept
			// in mArrowDrawable.
			mArrowDrawable = new com.scwang.smartrefresh.layout.internal.ArrowDrawable();
			mArrowDrawable.setColor(0xff666666);
			mArrowView.setImageDrawable(mArrowDrawable);
		}

		if (ta.hasValue(5)) {
			mProgressView.setImageDrawable(ta.getDrawable(R.styleable.LeciRefreshFooter_lrf_progress_drawable));
		} else {
			// Same fallback as the arrow: a grey ProgressDrawable is created and kept in
			// mProgressDrawable.
			mProgressDrawable = new com.scwang.smartrefresh.layout.internal.ProgressDrawable();
			mProgressDrawable.setColor(0xff666666);
			mProgressView.setImageDrawable(mProgressDrawable);
		}

		if (ta.hasValue(10)) {
			// The attribute is in pixels, so it is applied with COMPLEX_UNIT_PX; the fallback
			// setTextSize(16) is taken as 16sp.
			mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(R.styleable.LeciRefreshFooter_lrf_text_size_title, com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(16.0F)));
		} else {
			mTitleText.setTextSize(16);
		}

		if (ta.hasValue(9)) {
			setPrimaryColor(ta.getColor(R.styleable.LeciRefreshFooter_lrf_primary_color, 0));
		}

		if (ta.hasValue(0)) {
			setAccentColor(ta.getColor(R.styleable.LeciRefreshFooter_lrf_accent_color, 0));
		}

		// recycle hands the TypedArray back to the framework, so it must not be read after this
		// point.
		ta.recycle();
		//</editor-fold>
	}

	@Override
	public void onStartAnimator(RefreshLayout refreshLayout, int headerHeight, int extendHeight) {
		// While no more data is expected, the base start animation is skipped entirely.
		if (!noMoreData) {
			super.onStartAnimator(refreshLayout, headerHeight, extendHeight);
		}
	}

	@Override
	public int onFinish(RefreshLayout layout, boolean success) {
		// The returned value is the delay the refresh layout waits before closing; in the
		// no-more-data state, 0 is returned and the title is left untouched.
		if (!noMoreData) {
			mTitleText.setText(success ? textFinish : textFailed);
			return super.onFinish(layout, success);
		}
		return 0;
	}

	@Override
	@Deprecated
	public void setPrimaryColors(int... colors) {
		// Theme colors are accepted only when the spinner style is FixedBehind; every other style
		// ignores them.
		if (mSpinnerStyle == com.scwang.smartrefresh.layout.constant.SpinnerStyle.FixedBehind) {
			super.setPrimaryColors(colors);
		}
	}

	@Override
	public boolean setNoMoreData(boolean noMoreData) {
		// Repeat calls with the same value change nothing, and the method returns true either way.
		if (this.noMoreData != noMoreData) {
			this.noMoreData = noMoreData;
			View arrowView = mArrowView;
			if (noMoreData) {
				mTitleText.setText(textNoMoreData);
				((ImageView) arrowView).setVisibility(GONE);
			} else {
				mTitleText.setText(textPullUp);
				((ImageView) arrowView).setVisibility(VISIBLE);
			}
		}
		return true;
	}

	@Override
	public void onStateChanged(RefreshLayout refreshLayout, com.scwang.smartrefresh.layout.constant.RefreshState oldState, com.scwang.smartrefresh.layout.constant.RefreshState newState) {
		View arrowView = mArrowView;
		if (!noMoreData) {
			// None falls through into PullUpToLoad, so a reset both shows the arrow again and
			// restores the pull-up text. States not listed leave the text and the arrow as they
			// are.
			switch (newState) {
				case None:
					arrowView.setVisibility(VISIBLE);
					// falls through
				case PullUpToLoad:
					mTitleText.setText(textPullUp);
					// Together with rotation(0) for ReleaseToLoad, the arrow flips by half a turn
					// as the drag crosses the release point.
					arrowView.animate().rotation(180);
					break;
				case Loading:
				case LoadReleased:
					arrowView.setVisibility(GONE);
					mTitleText.setText(textLoading);
					break;
				case ReleaseToLoad:
					mTitleText.setText(textReleaseToLoad);
					arrowView.animate().rotation(0);
					break;
				case Refreshing:
					mTitleText.setText(textRefreshing);
					arrowView.setVisibility(GONE);
					break;
			}
		}
	}
}
