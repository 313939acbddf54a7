/*
 * Builds a horizontal settings row from layout attributes: a title, one tappable text per option,
 * and a description at the end. The two-argument constructor reads the title and options, picks
 * colours from the day or night theme current at that moment, and adds the children in that order.
 * Tapping an option calls setCurrent, which bolds the chosen option and restyles the rest, and
 * then reports the index to the registered listener. currentPosition is the shared state that lets
 * a tap on the already chosen option be ignored.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.dbsync.DensityUtils;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.skin.DayNightMode;
import com.drasato.recite.theme.ThemeManager;
import com.drasato.recite.util.Logger;

public class SettingItemView extends LinearLayout {

	private Context context;
	private DayNightMode themeMode;

	private String title;
	/**
	 * Option labels from setting_item_options. Their order gives the positions passed to
	 * setCurrent, setInvisible and the listener.
	 */
	private CharSequence[] options;
	/**
	 * Starts at 0, so a tap on the first option is ignored until setCurrent picks another
	 * position.
	 */
	private int currentPosition = 0;

	private TextView[] optionViews;
	private TextView descriptionView;

	private OnOptionSelectedListener listener;

	/**
	 * This constructor and the one-argument constructor add no children and leave context unset.
	 * Only the attribute constructor builds the row.
	 */
	public SettingItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SettingItemView(Context context) {
		super(context);
	}

	public SettingItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.themeMode = ThemeManager.getInstance().getTheme();

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
		title = a.getString(R.styleable.SettingItemView_setting_item_title);
		options = a.getTextArray(R.styleable.SettingItemView_setting_item_options);
		a.recycle();
		// With no options the constructor returns before any child is added, so optionViews and
		// descriptionView stay null. setInvisible and setDescription check for that case.
		if (ListUtils.isEmpty(options)) {
			Logger.error("SettingItemView: option is null");
			return;
		}

		setGravity(Gravity.CENTER_VERTICAL);
		addTitle();
		addOptions();
		addDescription();
	}

	private void addTitle() {
		int w = DensityUtils.dp2px(context, 50.0f);
		TextView title = createTitleView(this.title, w);
		addView(title);
	}

	private void addOptions() {
		// Each option is 60 dp wide and gets its own listener holding its index, so the click
		// handler knows which position was tapped.
		int w = DensityUtils.dp2px(context, 60.0f);
		optionViews = new TextView[options.length];
		for (int i = 0; i < options.length; i++) {
			TextView option = createOptionView(options[i].toString(), w);
			option.setOnClickListener(new OptionClickListener(i));
			optionViews[i] = option;
			this.addView(option);
		}
	}

	private void addDescription() {
		descriptionView = new TextView(context);
		descriptionView.setTextColor(context.getResources().getColor(R.color.global_content_text));
		descriptionView.setTextSize(12.0f);
		descriptionView.setGravity(Gravity.CENTER_VERTICAL);
		addView(descriptionView);
	}

	private TextView createTitleView(String text, int w) {
		TextView title = new TextView(context);
		title.setText(text);
		if (themeMode == DayNightMode.night){
			title.setTextColor(context.getResources().getColor(R.color.global_nightmode_title_text));
		} else {
			title.setTextColor(context.getResources().getColor(R.color.settings_item_title_text));
		}
		title.setTextSize(15.0f);
		title.setWidth(w);
		title.setGravity(Gravity.CENTER_VERTICAL);

		return title;
	}

	private TextView createOptionView(String text, int w) {
		TextView option = new TextView(context);
		option.setText(text);
		if (themeMode == DayNightMode.night){
			option.setTextColor(context.getResources().getColor(R.color.global_nightmode_subtitle_text));
		} else {
			option.setTextColor(context.getResources().getColor(R.color.settings_item_option_text));
		}
		option.setTextSize(15.0f);
		option.setWidth(w);
		option.setGravity(Gravity.CENTER_VERTICAL);

		return option;
	}

	/**
	 * Stores the position and restyles every option: the one at position is bold in the
	 * wordchinese default colour, and the rest are normal in the theme's option colour. A position
	 * outside the array still updates currentPosition but leaves no option bold.
	 */
	public void setCurrent(int position) {
		currentPosition = position;

		int defaultTitleColor = context.getResources().getColor(R.color.wordchinese_color_default_day);
		if (themeMode == DayNightMode.night) {
			defaultTitleColor =  context.getResources().getColor(R.color.wordchinese_color_default_day);
		}
		int defaultOptionColor = context.getResources().getColor(R.color.settings_item_option_text);
		if (themeMode == DayNightMode.night) {
			defaultOptionColor =  context.getResources().getColor(R.color.global_nightmode_subtitle_text);
		}
		for (int i = 0; i < optionViews.length; i++) {
			if (i == position) {
				optionViews[i].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				optionViews[i].setTextColor(defaultTitleColor);
			} else {
				optionViews[i].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				optionViews[i].setTextColor(defaultOptionColor);
			}
		}
	}

	/**
	 * INVISIBLE keeps the option's width in the row, so the other options do not shift.
	 */
	public void setInvisible(int position) {
		if (optionViews != null && position < optionViews.length) {
			optionViews[position].setVisibility(View.INVISIBLE);
		}
	}

	public void setDescription(String text) {
		if (descriptionView != null) {
			descriptionView.setText(text);
		}
	}

	/**
	 * Returning true consumes every touch that reaches the row itself, so it does not pass up to
	 * the parent. Taps on the clickable option texts are handled by those children first.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@NBSInstrumented
	private class OptionClickListener implements OnClickListener {
		private int position;

		public OptionClickListener(int position) {
			this.position = position;
		}

		@Override
		@Instrumented
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			VdsAgent.onClick(this, v);
			// Both exits call onClickEventExit so every enter call is matched, including the early
			// return for a tap on the current option.
			if (currentPosition == position) {
				NBSEventTraceEngine.onClickEventExit();
				return;
			}

			setCurrent(position);
			if (listener != null) {
				listener.onSelected(position);
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	}

	public OnOptionSelectedListener getListener() {
		return listener;
	}

	public void setListener(OnOptionSelectedListener listener) {
		this.listener = listener;
	}

	public interface OnOptionSelectedListener {
		public void onSelected(int position);
	}

}
