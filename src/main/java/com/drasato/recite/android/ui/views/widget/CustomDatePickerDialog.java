/*
 * Shows a dialog that slides in from the bottom, with three wheels for year, month and day. The
 * year wheel offers the current year and the next nineteen, and the day wheel's length follows the
 * chosen month. The constructor stores the activity, places the window, then builds the wheels,
 * binds their text adapters and selects today's date. Its helper listeners and adapters are handed
 * this dialog, whose wheels, lists and startYear are package-private. updateDays rebuilds the day
 * list, and isDateNotPast compares the selection with today.
 */
package com.drasato.recite.android.ui.views.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.wheelview.WheelView;
import com.drasato.recite.android.ui.views.widget.wheelview.adapter.AbstractWheelTextAdapter;
import com.drasato.recite.login2.WheelChangedListener;
import com.drasato.recite.login2.WheelScrollListener;

import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class CustomDatePickerDialog extends Dialog {
	/**
	 * Confirmation callback; it stays null until setDateCallBackListener is called.
	 */
	OnDateCallBackListener dateListener;
	private TextView titleView, confirmButton, cancelButton;
	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;
	TextView yearLabel;
	TextView monthLabel;
	TextView dayLabel;

	private AbstractWheelTextAdapter dayAdapter;
	List<String> years;
	List<String> months;
	/**
	 * Final and refilled in place by updateDays, so every holder of this list object sees the
	 * current month's day labels.
	 */
	final List<String> days = new ArrayList<>();
	private Activity activity;
	/**
	 * First year of the year wheel: year wheel index i stands for startYear + i. It is recomputed
	 * from the clock in initViews, setDateFromMillis and initWithTimestamp.
	 */
	int startYear;
	
	public interface OnDateCallBackListener { // 点击确定按钮的回调
		void onDateSelected(String date);
	}

	public void setTitle(String title) {
		// A null or empty title leaves the current title text unchanged.
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
	}

	public CustomDatePickerDialog(Activity context) {
		super(context, R.style.dialog_alert_style);
		setContentView(R.layout.pop_date_select_new);
		// Must be stored before initWindow and initViews run, because they use it for the window
		// manager and the adapters.
		activity = context;
		initWindow();
		initViews();
	}

	public void setDateCallBackListener(
			OnDateCallBackListener mOnDateCallBackListener) { // 回调函数
		this.dateListener = mOnDateCallBackListener;
	}

	private void initWindow() {
		Window window = this.getWindow();
		window.setWindowAnimations(R.style.dialog_bootom_slide);
		WindowManager.LayoutParams wl = window.getAttributes(); // Get Attributes
		wl.x = 0;
		// A y offset of the full display height pushes the dialog to the bottom edge.
		wl.y = activity.getWindowManager().getDefaultDisplay().getHeight();// set
																			// to
																			// bottom
		wl.width = -1;
		// -1 is MATCH_PARENT for the width above, and -2 is WRAP_CONTENT for the height.
		wl.height = -2;
		this.onWindowAttributesChanged(wl);
		this.setCanceledOnTouchOutside(true); // set can cancel when touch other
												// place
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.pop_title);
		confirmButton = (TextView) findViewById(R.id.pop_confirm);
		confirmButton.setOnClickListener(new CustomDatePickerConfirmListener(
				this));
		cancelButton = (TextView) findViewById(R.id.pop_cancel);
		cancelButton.setOnClickListener(new CustomDatePickerCancelListener(this));
		yearLabel = (TextView) findViewById(R.id.year_label);
		monthLabel = (TextView) findViewById(R.id.month_label);
		dayLabel = (TextView) findViewById(R.id.day_label);
		yearWheel = (WheelView) findViewById(R.id.year_wheel);
		monthWheel = (WheelView) findViewById(R.id.month_wheel);
		dayWheel = (WheelView) findViewById(R.id.day_wheel);
		yearWheel.setWheelForeground(com.drasato.recite.R.color.white);
		yearWheel.setWheelBackground(com.drasato.recite.R.color.white);
		monthWheel.setWheelForeground(com.drasato.recite.R.color.white);
		monthWheel.setWheelBackground(com.drasato.recite.R.color.white);
		dayWheel.setWheelForeground(com.drasato.recite.R.color.white);
		dayWheel.setWheelBackground(com.drasato.recite.R.color.white);
		// The names are swapped against the types: wheelScrollListener is the WheelChangedListener
		// and wheelChangeListener is the WheelScrollListener. Both are field initializers, so they
		// already exist when the constructor body calls this.
		yearWheel.addChangedListener(wheelScrollListener);
		monthWheel.addChangedListener(wheelScrollListener);
		dayWheel.addChangedListener(wheelScrollListener);
		yearWheel.addScrollListener(wheelChangeListener);
		monthWheel.addScrollListener(wheelChangeListener);
		dayWheel.addScrollListener(wheelChangeListener);
		years = new ArrayList<String>();

		String thisYear = DateUtils.formatNow("yyyy");
		Logger.debug("--------------" + thisYear);
		startYear = Integer.parseInt(thisYear);
		// Twenty years starting at the current one: if the clock reads year Y, the list holds Y
		// through Y+19, so no past year can be chosen.
		for (int i = startYear; i < startYear + 20; i++) {
			years.add("" + i);
		}
		months = new ArrayList<String>();
		for (int i = 1; i < 13; i++) {
			months.add(i + "月");
		}
		bindWheel(yearWheel, years);
		bindWheel(monthWheel, months);
		yearWheel.setCurrentItem(1);
		monthWheel.setCurrentItem(12);
		// The day adapter must exist before updateDays, which fills days and sets this adapter on
		// the day wheel.
		dayAdapter = new DatePickerItemAdapter(this, activity,
				R.layout.wheel_text_view, R.id.text_wheel_view);
		dayWheel.setViewAdapter(dayAdapter);
		updateDays();
		dayWheel.setCurrentItem(15);
		// Runs last and overwrites the placeholder selections above with today's date, taken from
		// the current time in milliseconds.
		initWithTimestamp("" + System.currentTimeMillis());
	}

	private WheelScrollListener wheelChangeListener = new DateScrollListener(
			this);

	private void bindWheel(WheelView dateView, List<String> items) {
		// Each call builds a new adapter over the given list, using the shared wheel item layout
		// and text view.
		AbstractWheelTextAdapter cityAdapter = new DatePickerListAdapter(this, activity, 
				R.layout.wheel_text_view,R.id.text_wheel_view, items);// AbstractWheelTextAdapter
				dateView.setViewAdapter(cityAdapter);
	}
	/**
	 * @return boolean 日期是否大于等于今天
	 */
	public boolean isDateNotPast() {
		try {
			boolean result = false;
			// Wheel indexes are zero-based, so year index 2, month index 2 and day index 4 mean
			// startYear + 2, month 3 and day 5, giving that year's digits followed by 0305.
			int year = startYear + yearWheel.getCurrentItem();
			int month = (monthWheel.getCurrentItem() + 1);

			int day = (dayWheel.getCurrentItem() + 1);
			String yearStr = String.valueOf(year), monthStr, dayStr;
			// One-digit months and days get a leading zero, so comparing the yyyyMMdd numbers
			// orders them the same way as the dates.
			if (String.valueOf(month).length() == 2) {
				monthStr = String.valueOf(month);
			} else {
				monthStr = "0" + String.valueOf(month);
			}
			if (String.valueOf(day).length() == 2) {
				dayStr = String.valueOf(day);
			} else {
				dayStr = "0" + String.valueOf(day);
			}
			String allDateStr = yearStr + monthStr + dayStr;
			int allDataInt = Integer.parseInt(allDateStr);
			int realInt = Integer
					.parseInt(DateUtils.formatNow("yyyyMMdd"));
			
			// A selection equal to today counts as not past. Any parse failure goes to the catch
			// and yields false.
			if (allDataInt >= realInt) {
				result = true;
			}
			return result;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Updates day wheel. Sets max days according to selected month and year
	 */
	final void updateDays() {
		days.clear();
		// The one-based month is the month index plus one. The list then gets one label per day
		// that DateUtils.maxDayOfMonth reports, starting at 1日.
		int mothDays = DateUtils.maxDayOfMonth(startYear
				+ yearWheel.getCurrentItem(), monthWheel.getCurrentItem() + 1);
		for (int i = 1; i <= mothDays; i++) {
			days.add(i + "日");
		}
		dayWheel.setViewAdapter(dayAdapter);
	}

	void setDateFromMillis(long curtime) {
		int year = Integer.parseInt(DateUtils.format(
				"yyyy", curtime));
		int mouth = Integer
				.parseInt(DateUtils.format("MM", curtime));
		int day = Integer.parseInt(DateUtils.format("dd",
				curtime));
		// Day and month are set before startYear is recomputed. The year index is the year minus
		// the current year, clamped to 0 for earlier years.
		dayWheel.setCurrentItem(day - 1);
		monthWheel.setCurrentItem(mouth - 1);
		String thisYear = DateUtils
				.formatNow("yyyy");
		Logger.debug("--------------" + thisYear);
		startYear = Integer.parseInt(thisYear);
		yearWheel.setCurrentItem(year - startYear >= 0 ? year - startYear : 0);
	}

	/**
	 * 通过时间戳显示年月日
	 * @param examTime 时间戳
	 */
	private void initWithTimestamp(String examTime) {
		// Any parse or format failure is swallowed, leaving the selection the wheels already had.
		try {
			// Parsing through double also accepts decimal or exponent forms such as 1.7E12, and
			// longValue drops any fraction.
			Long examtime = Double.valueOf(Double.parseDouble(examTime))
					.longValue();

			int year = Integer.parseInt(DateUtils.format(
					"yyyy", examtime));
			int month = Integer
					.parseInt(DateUtils.format("MM", examtime));
			int day = Integer.parseInt(DateUtils.format("dd",
					examtime));
			Logger.debug("年=" + year);
			Logger.debug("月=" + month);
			Logger.debug("日=" + day);
			monthWheel.setCurrentItem(month - 1);
			dayWheel.setCurrentItem(day - 1);
			if (month == 1) {
				monthLabel.setText("1月");
			}
			if (day == 1) {
				dayLabel.setText("1日");
			}
			String thisYear = DateUtils
					.formatNow("yyyy");
			Logger.debug("--------------" + thisYear);
			startYear = Integer.parseInt(thisYear);
			yearWheel.setCurrentItem(year - startYear >= 0 ? year - startYear
					: 0);
		} catch (Exception e) {
		}

	}

	WheelChangedListener wheelScrollListener = new DatePickerChangeListener(
			this);

}
