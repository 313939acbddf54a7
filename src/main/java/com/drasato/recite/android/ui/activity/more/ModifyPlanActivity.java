/*
 * Lets the user change the exam date of a word book's study plan and its daily reminder. onCreate
 * builds three date wheels and starts LoadPlanTask, which fetches the deck in the background.
 * LoadPlanTask then positions the wheels from the deck's exam date and loads the reminder time.
 * Every wheel change rebuilds the day list and calls refreshPlanStats, which spreads the remaining
 * words over the days left and writes the daily count and exam date straight into deckModel.
 * Submitting runs SavePlanTask, which persists the plan and reminder, records a local plan entry
 * only when the exam date differs from originalExamDate, and finishes the activity.
 */
package com.drasato.recite.android.ui.activity.more;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.util.Logger;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.review.PlanManager;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.SkinResource;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.android.ui.views.dialog.GroupCustomDialog;
import com.drasato.recite.android.ui.views.dialog.ProgressBarDialog;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.android.ui.views.widget.wheelview.WheelView;
import com.drasato.recite.android.ui.views.widget.wheelview.adapter.AbstractWheelTextAdapter;
import com.drasato.recite.login2.WheelChangedListener;
import com.drasato.recite.login2.WheelScrollListener;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.exam.logic.TeamSyncManager;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.models.model.PlanBean;
import com.drasato.recite.models.vmodel.UserDeckModel;
import com.drasato.recite.utils.app.AppContextHolder;
import com.drasato.recite.dbsync.AppHelper;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.NetworkStateHelper;
import com.drasato.recite.utils.helper.TimeFormatUtils;
import com.drasato.recite.dbsync.UiHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 修改计划
 */
public class ModifyPlanActivity extends BaseActivity implements View.OnClickListener {
	private TextView submitButton;
	private MainTitleView titleView;
	// 默认学习单词书id
	private int bookId = 0;
	/**
	 * Daily new-word count computed by refreshPlanStats; the submit button refuses to save while
	 * it is zero or less.
	 */
	private int newWordCount = 0;
	private TextView newWordsText, reviewWordsText, toastView;
	private WheelView yearWheel, monthWheel, dayWheel;
	private AbstractWheelTextAdapter dayAdapter;
	private List<String> yearItems;
	private List<String> monthItems;
	/**
	 * Final because dayAdapter reads this same list; updateDayItems refills it in place instead of
	 * replacing it.
	 */
	private final List<String> dayItems = new ArrayList<String>();
	private int year;
	private TextView yearText;
	private TextView monthText;
	private TextView dayText;
	private TextView timeText;
	private List<Integer> bookWordIds = new ArrayList<Integer>();

	private ProgressBarDialog progressDialog;

	/**
	 * Loaded by LoadPlanTask and then edited in place by refreshPlanStats, so SavePlanTask saves
	 * whatever the wheels last produced; stays null if the deck lookup returns nothing.
	 */
	private UserDeckModel deckModel;

	/**
	 * Exam date as loaded, captured before any wheel change overwrites deckModel's date;
	 * SavePlanTask compares against it to decide whether a local plan entry is recorded.
	 */
	private String originalExamDate;

	/**是否启动学习提醒**/
	private boolean remindEnabled = true;
	/**提醒时间**/
	private int remindHour, remindMinute;
	/**提醒时间**/
	private View timeLayout;
	/**提醒时间文本**/
	private TextView remindTimeText;
	/**提醒开关**/
	private TextView remindSwitch;
	/**
	 * Stores the picked 24-hour time in remindHour/remindMinute, which scheduleReminder later
	 * reads, then refreshes the label.
	 */
	private TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker timePicker, int hour, int minute) {
			remindHour = hour;
			remindMinute = minute;
			updateRemindTimeText(remindHour, remindMinute);
		}
	};
	/**
	 * After a scroll settles, a date earlier than today snaps all three wheels back to today, so
	 * the plan can never end in the past.
	 */
	private WheelScrollListener wheelScrollListener = new WheelScrollListener() {
		@Override
		public void onScrollingFinished(WheelView wheel) {
			if(!isSelectedDateValid()) {
				long currentTime = System.currentTimeMillis();
				updateWheelsByTime(currentTime);
			}
		}

		@Override
		public void onScrollingStarted(WheelView wheel) {
		}
	};

	/**
	 * Reads the deck off the main thread, then applies it on the main thread; without a deck the
	 * wheels keep their initViews defaults and no reminder is loaded.
	 */
	private class LoadPlanTask extends AsyncTask<Object, Object, Object> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... args) {
			deckModel = DeckService.getInstance().getUserDeck(bookId);
			if (deckModel != null) {
				// Must be taken here, before onPostExecute's restoreDate triggers
				// refreshPlanStats, which rewrites deckModel's exam date.
				originalExamDate = deckModel.getExamDate();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			if (deckModel != null) {
				restoreDate(deckModel.getExamDate());
				loadRemindTime();
			}
		}

	}

	/**
	 * Any wheel change updates that wheel's centre label, rebuilds the day list for the chosen
	 * year and month, and recomputes the plan figures.
	 */
	WheelChangedListener wheelChangedListener = new WheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			if (wheel == yearWheel) {
				yearText.setText("" + yearItems.get(wheel.getCurrentItem()));
				updateDayItems();
			}

			if (wheel == monthWheel) {
				monthText.setText("" + monthItems.get(wheel.getCurrentItem()));
				updateDayItems();
			}

			if (wheel == dayWheel) {
				dayText.setText("" + dayItems.get(wheel.getCurrentItem()));
				updateDayItems();
			}

			refreshPlanStats(); // 刷新计划的学习情况
		}
	};

	private PlanManager planManager;

	/**
	 * Created lazily on first use with the application context, so only one instance serves this
	 * activity.
	 */
	private PlanManager getPlanManager() {
		if (planManager == null) {
			planManager = new PlanManager(getApplicationContext());
		}
		return planManager;
	}

	/**
	 * Zero-pads both parts from the fields, e.g. 7 and 5 show as "07:05".
	 */
	private void updateRemindTimeText(int hour, int minute) {
		// 00:00
		String hourPlain = remindHour < 10 ? "0" + remindHour : ""
				+ remindHour;
		String minutePlain = remindMinute < 10 ? "0" + remindMinute : ""
				+ remindMinute;
		remindTimeText.setText("提醒时间 " + hourPlain + ":" + minutePlain);
	}

	/**
	 * Declares its own progressDialog, which shadows the activity's ProgressBarDialog field; this
	 * round progress dialog is the one dismissed in onPostExecute.
	 */
	public class SavePlanTask extends AsyncTask<Object, Object, Object> {
		Dialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = DialogFactory.getInstance().createDialog(
					new DialogEntity(DialogType.RoundProgressDialog),
					ModifyPlanActivity.this);
			Dialog dialog = progressDialog;
			if (!(dialog instanceof Dialog)) {
				dialog.show();
			} else {
				VdsAgent.showDialog(dialog);
			}
		}

		@Override
		protected Object doInBackground(Object... args) {
			if (deckModel != null) {

				try {
					DeckService.getInstance().updatePlan(deckModel.getExamDate(),
							deckModel.getReciteCount(),
							deckModel.getBookId(), 0);
				} catch (Exception e) {
					e.printStackTrace();
					// Returning the exception instead of throwing lets onPostExecute show the
					// failure toast and skip the reminder and navigation.
					return e;
				}
				// Runs on the background thread, and only after updatePlan succeeded.
				scheduleReminder();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()
					&& !ModifyPlanActivity.this.isFinishing()) {
				progressDialog.dismiss();
			}
			if (result instanceof Exception) {
				UiHelper.show("修改计划失败");
				return;
			}
			// 发送广播
			EventTracker.getInstance().onEvent(ModifyPlanActivity.this, "deckmodify");
			Intent intent = new Intent(MainActivity.TAB_CHANGE_ACTION);
			sendBroadcast(intent);
			if (deckModel != null) {
				// deckModel's exam date was rewritten by refreshPlanStats; an unchanged date skips
				// the local plan record.
				if (!deckModel.getExamDate().equals(originalExamDate)) {
					savePlan(deckModel.getBookId(), deckModel.getStartdate(),
							deckModel.getExamDate(), deckModel.getReciteCount());
				} else {
					Logger.debug("没有更改计划，不执行任何操作");
				}
			}
			UiHelper.show(R.string.ac_more_modify_plan_success);
			// Only when the edited book is the current one is the plan reloaded and the main
			// screen reopened for it.
			if (deckModel != null
					&& deckModel.getBookId() == AppContextHolder.getCurrentBookId()) {
				DeckService.getInstance().refreshPlan();
				ActivityNavigator.openMainForNewPlan(ModifyPlanActivity.this, true);
			}
			finish();
		}
	}

	/**
	 * Converts both millisecond strings to whole seconds, e.g. "1500000" becomes "1500", stores
	 * the plan through PlanManager and uploads pending plans only when a network is connected.
	 */
	private void savePlan(int bookid, String startTime, String endTime,
			int countOfDay) {
		PlanBean plan = new PlanBean();
		plan.setUserId(AppDataFacade.getInstance().getUserId());
		plan.setPlanStartTime("" + Long.parseLong(startTime) / 1000);
		plan.setPlanEndTime("" + Long.parseLong(endTime) / 1000);
		plan.setVocabularyId(bookid);
		plan.setWordSize(countOfDay);
		getPlanManager().addPlan(plan, getApplicationContext());
		if (com.drasato.recite.dbsync.NetworkTypeHelper.isConnected(getApplicationContext())) {
			getPlanManager().uploadPlans();
		}
	}

	// 将滚轮重置到指定时间
	private void updateWheelsByTime(long now) {
		int lastYear = Integer.parseInt(DateUtils.format("yyyy", now));
		int lastMonth = Integer.parseInt(DateUtils.format("MM", now));
		int lastDay = Integer.parseInt(DateUtils.format("dd", now));
		monthWheel.setCurrentItem(lastMonth - 1);
		String mYear = DateUtils.formatNow("yyyy");
		Logger.debug("--------------" + mYear);
		year = Integer.parseInt(mYear);
		yearWheel.setCurrentItem(
				(lastYear - year) >= 0 ? (lastYear - year) : 0);
		dayWheel.setCurrentItem(lastDay - 1);
	}

	/**
	 * Items are read from the list on each call, so later edits to the list show once the wheel
	 * redraws.
	 */
	private void bindWheelAdapter(WheelView wv, final List<String> items) {
		wv.setViewAdapter(new AbstractWheelTextAdapter(this, R.layout.wheelitem, R.id.tv) {

			@Override
			protected CharSequence getItemText(int index) {
				return items.get(index);
			}

			@Override
			public int getItemsCount() {
				return items.size();
			}

		});
	}

	// 恢复数据
	private void restoreDate(String examDate) {
		try {
			// Parsed as a double and truncated so a decimal millisecond string also works; any
			// parse failure is swallowed by the catch below and leaves the wheels unchanged.
			Double exam = Double.parseDouble(examDate);
			Long startTime = exam.longValue();
			int lastYear = Integer.parseInt(DateUtils.format("yyyy", startTime));
			int lastMonth = Integer.parseInt(DateUtils.format("MM", startTime));
			int lastDay = Integer.parseInt(DateUtils.format("dd", startTime));
			Logger.debug("年=" + lastYear);
			Logger.debug("月=" + lastMonth);
			Logger.debug("日=" + lastDay);
			monthWheel.setCurrentItem(lastMonth - 1);
			dayWheel.setCurrentItem(lastDay - 1);
			if (lastMonth == 1) {
				monthText.setText("1月");
			}
			if (lastDay == 1) {
				dayText.setText("1日");
			}
			String mYear = DateUtils.formatNow("yyyy");
			Logger.debug("--------------" + mYear);
			year = Integer.parseInt(mYear);
			int index = lastYear - year;
			yearWheel.setCurrentItem(index >= 0 ? index : 0);
			// Recomputes the figures from the restored date.
			refreshPlanStats(); // 刷新计划的学习情况
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plan_setting);
		initViews();
		// A missing extra gives book id 0, which is then looked up like any other id.
		bookId = getIntent().getIntExtra("bookId", 0);
		new LoadPlanTask().execute("");
	}

	private void initViews() {
		titleView = (MainTitleView) findViewById(R.id.mainTitle);
		titleView.setTitle(getString(R.string.ac_modifyPlan_title));
		submitButton = (TextView) findViewById(R.id.modify_submit);
		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// A zero count comes from refreshPlanStats when no words remain or the days could
				// not be computed.
				if (newWordCount <= 0) {
					UiHelper.show(getResources().getString(
							R.string.planchange_word_is_0));
				} else {
					if (deckModel != null
							&& TeamSyncManager.getInstance().isGroupBook(
									deckModel.getBookId())) {
						// 弹出确认框
						showModifyConfirmDialog();
					} else {
						new SavePlanTask().execute("");
					}
				}
			}
		});
		progressDialog = new ProgressBarDialog(this);
		progressDialog.setMessageText("正在下载词库,请您耐心等候！");
		// 每日新词
		newWordsText = (TextView) this.findViewById(R.id.newWord);
		// 复习计划
		reviewWordsText = (TextView) this.findViewById(R.id.reviewWords);
		// 提示
		toastView = (TextView) this.findViewById(R.id.toast);

		// 时间选择器
		yearText = (TextView) findViewById(R.id.yearsCenter);
		monthText = (TextView) findViewById(R.id.monthCenter);
		dayText = (TextView) findViewById(R.id.dayCenter);
		timeText = (TextView) findViewById(R.id.time);
		yearWheel = (WheelView) findViewById(R.id.timePicker);
		monthWheel = (WheelView) findViewById(R.id.timePicker2);
		dayWheel = (WheelView) findViewById(R.id.timePicker3);
		yearWheel.setWheelForeground(R.color.white);
		yearWheel.setWheelBackground(R.color.white);
		yearWheel.setVisibleItems(1);
		monthWheel.setWheelForeground(R.color.white);
		monthWheel.setWheelBackground(R.color.white);
		dayWheel.setWheelForeground(R.color.white);
		dayWheel.setWheelBackground(R.color.white);
		yearWheel.addChangedListener(wheelChangedListener);
		monthWheel.addChangedListener(wheelChangedListener);
		dayWheel.addChangedListener(wheelChangedListener);

		yearWheel.addScrollListener(wheelScrollListener);
		monthWheel.addScrollListener(wheelScrollListener);
		dayWheel.addScrollListener(wheelScrollListener);

		yearItems = new ArrayList<String>();
		String mYear = DateUtils.formatNow("yyyy");
		Logger.debug("--------------" + mYear);
		year = Integer.parseInt(mYear);
		// Twenty selectable years starting at the current year, so year index 0 is always this
		// year.
		for (int i = year; i < year + 20; i++) {
			yearItems.add(i + "");
		}
		monthItems = new ArrayList<String>();
		for (int i = 1; i < 13; i++) {
			monthItems.add(i + "月");
		}
		bindWheelAdapter(yearWheel, yearItems);
		bindWheelAdapter(monthWheel, monthItems);
		// Placeholder positions; restoreDate replaces them once LoadPlanTask finds a deck.
		yearWheel.setCurrentItem(1);
		monthWheel.setCurrentItem(12);

		dayAdapter = new AbstractWheelTextAdapter(this, R.layout.wheelitem,
				R.id.tv) {

			@Override
			protected CharSequence getItemText(int index) {
				return dayItems.get(index);
			}

			@Override
			public int getItemsCount() {
				return dayItems.size();
			}

		};
		dayWheel.setViewAdapter(dayAdapter);
		// Must follow setViewAdapter so the day list is filled for the current year and month
		// before a day is selected.
		updateDayItems();
		dayWheel.setCurrentItem(15);

		remindTimeText = (TextView) findViewById(R.id.timeTv);
		remindSwitch = (TextView) findViewById(R.id.remaidbox);
		remindSwitch.setOnClickListener(this);
		timeLayout = findViewById(R.id.timeLayout);
		timeLayout.setOnClickListener(this);
	}

	/**
	 * 修改计划确认框
	 */
	private void showModifyConfirmDialog() {
		GroupCustomDialog.Builder builder = new GroupCustomDialog.Builder(this);
		builder.setLayout(R.layout.dialog_custom_group_layer);
		builder.setHitText1(R.string.group_modify_plan_dialog_hit1);
		builder.setHitText2(R.string.group_modify_plan_dialog_hit2);
		builder.setClickListener(new GroupCustomDialog.ViewClickListener() {

			@Override
			public void onClick(View v, Dialog dialog) {
			}
		});
		builder.build().show();
	}

	/**
	 * 设置学习提醒
	 */
	private void scheduleReminder() {
		// The reminder is rewritten only when the book's plan time differs from the current plan
		// time.
		int longTime = DeckService.getInstance().getPlanTime(bookId);
		if (DeckService.getInstance().getCurrentPlanTime() - longTime != 0) {

			String startTime = "";
			if (remindEnabled) {

				// 10:10
				startTime = (remindHour > 9 ? remindHour : ("0" + remindHour))
						+ ":" + (remindMinute > 9 ? remindMinute : ("0" + remindMinute));
			}
			DeckService.getInstance().setRemindTime(bookId, startTime);

			// Builds today's date with the chosen time as "yyyy-MM-dd HH:mm:00" and converts it to
			// epoch milliseconds for the scheduler.
			String time1 = DateUtils.formatNow("yyyy-MM-dd "
					+ (remindHour > 9 ? remindHour : ("0" + remindHour)));
			String time2 = ":" + (remindMinute > 9 ? remindMinute : ("0" + remindMinute))
					+ ":" + "00";
			time1 = time1 + time2;
			long time = DateUtils.parseToCalendar(time1, "yyyy-MM-dd HH:mm:ss").getTimeInMillis();
			Logger.debug("mylog", "timer=================================" + time);
			// The existing schedule is cancelled first so that switching the reminder off removes
			// it and re-enabling never doubles it.
			AppHelper.cancel(this);
			if (remindEnabled) {
				AppHelper.schedule(this, time);
			}
		}
	}

	// 当年月改变时，更新日期
	private void updateDayItems() {
		dayItems.clear();
		// Month index 1 means February, so getDaysInMonth supplies 28 or 29 for the chosen year;
		// re-setting the adapter makes the wheel read the new count.
		int year2 = year + yearWheel.getCurrentItem();
		int month = monthWheel.getCurrentItem() + 1;
		int dayCount = DateUtils.getDaysInMonth(year2, month);
		for (int i = 1; i <= dayCount; i++) {
			dayItems.add(i + "日");
		}
		dayWheel.setViewAdapter(dayAdapter);
	}

	// 刷新计划的学习情况
	private void refreshPlanStats() {
		if (deckModel != null) {
			bookWordIds = deckModel.getAllBookWords();
		}
		int learnedTime = 0;
		// 更新时间及剩余单词量
		try {
			// With no deck this throws and the learned count stays 0.
			learnedTime = DeckService.getInstance().getLearnedCount(deckModel.getBookId());
		} catch (Exception e) {
		}

		int year2 = year + yearWheel.getCurrentItem();
		int month = monthWheel.getCurrentItem() + 1;
		int day = dayWheel.getCurrentItem() + 1;
		int leftWord = 0;
		if (bookWordIds != null && bookWordIds.size() > learnedTime) {
			leftWord = bookWordIds.size() - learnedTime;
		}
		// The day is clamped to the month's length, e.g. index 30 after switching to a 30-day
		// month uses day 30; the unpadded "y-m-d" string is still parsed with the yyyy-MM-dd
		// pattern.
		String date = "" + year2 + "-" + month + "-"
				+ (day > dayItems.size() ? dayItems.size() : day);
		String y = DateUtils.formatNow("yyyy-MM-dd");

		String c = DateUtils.diff(y, date, "yyyy-MM-dd", "d");

		try {
			// One is added so choosing today counts as one day; with 800 words left and a
			// difference of 9, countDay is 10 and the count becomes ceil(800 / 10) = 80.
			float countDay = Float.parseFloat(c) + 1;
			Logger.debug("days=" + countDay);
			if (countDay != 0) {
				// 计算新词的量
				newWordCount = (int) Math.ceil(leftWord / countDay);
			}
			Logger.debug("countNew=" + newWordCount);
		} catch (Exception e) {
		}

		newWordsText.setText("" + newWordCount);
		reviewWordsText.setText(TimeFormatUtils.getReviewWordCount(newWordCount) + "");
		timeText.setText(""
				+ TimeFormatUtils.getStudyTime(newWordCount,
				TimeFormatUtils.getReviewWordCount(newWordCount)));

		// Writes the count and the exam date as epoch milliseconds back into deckModel, and shows
		// the warning text when more than 100 new words a day are needed.
		if (deckModel != null) {
			deckModel.setReciteCount(newWordCount);
			Calendar calendar = DateUtils.parseToCalendar(date, "yyyy-MM-dd");
			deckModel.setExamDate("" + calendar.getTimeInMillis());

			if (newWordCount > 100) {
				toastView.setVisibility(View.VISIBLE);
			} else {
				toastView.setVisibility(View.INVISIBLE);
			}
		}

	}

	/**
	 * 检查用户选择的日期是否有效
	 */
	public boolean isSelectedDateValid(){
		boolean isValid = false;
		
		
		try {
			int selectedYear = year + yearWheel.getCurrentItem();
			int selectedMonth = monthWheel.getCurrentItem() + 1;
			int selectedDay = dayWheel.getCurrentItem() + 1;
			
			String builder = "";
			String y = String.valueOf(selectedYear);
			
			String m = String.valueOf(selectedMonth);
			m = (m.length() == 2) ? m : ("0" + m);
			String d = String.valueOf(selectedDay);
			d = (d.length()==2) ? d : ("0" + d);
			builder = y + m + d;
			int selectDate = Integer.parseInt(builder);
			int currentDate = Integer.parseInt(DateUtils.formatNow("yyyyMMdd"));
			if(selectDate >= currentDate){
				isValid = true;
			}
		} catch (Exception e) {
		}
		
		return isValid;
	}
	/**
	 * 读取提醒时间
	 */
	private void loadRemindTime() {

		// A null time falls back to the current clock time only while hour or minute is still zero
		// or less; an empty string means the reminder was switched off; otherwise "HH:mm" is split
		// into its two parts, e.g. "21:30" gives 21 and 30.
		if (deckModel != null) {
			String time = deckModel.getRemindTime();
			if (time == null) {
				if(remindHour <= 0 || remindMinute <= 0){
					setDefaultRemindTime();
				}
			} else if (time.length() == 0) {

				remindEnabled = false;
				setDefaultRemindTime();
			} else {
				String[] HM = time.split(":");
				remindHour = Integer.parseInt(HM[0]);
				remindMinute = Integer.parseInt(HM[1]);
			}
			updateRemindTimeText(remindHour, remindMinute);
			updateRemindSwitch();
		}

	}

	/**
	 * 默认设置当前时间
	 */
	private void setDefaultRemindTime() {
		Calendar calendar = Calendar.getInstance();
		remindHour = calendar.get(Calendar.HOUR_OF_DAY);
		remindMinute = calendar.get(Calendar.MINUTE);
	}

	/**
	 * 设置启动开关状态
	 */
	private void updateRemindSwitch() {

		// The time row is hidden while the reminder is off, and the switch image follows the
		// current skin.
		if (remindEnabled) {
			timeLayout.setVisibility(View.VISIBLE);
			remindSwitch.setBackgroundResource(ThemeResolver
					.resolveResId(SkinResource.open));
		} else {
			timeLayout.setVisibility(View.GONE);
			remindSwitch.setBackgroundResource(ThemeResolver
					.resolveResId(SkinResource.close));
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.timeLayout:// 设置启动时间
			TimePickerDialog dialog = new TimePickerDialog(this, timeSetListener, remindHour,
					remindMinute, true);
			if (!(dialog instanceof Dialog)) {
				dialog.show();
			} else {
				VdsAgent.showDialog(dialog);
			}
			break;

		case R.id.remaidbox:// 设置启动开关
			// Only the flag flips here; it takes effect when SavePlanTask calls scheduleReminder.
			remindEnabled = !remindEnabled;
			updateRemindSwitch();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Hides the activity's ProgressBarDialog when the screen stops, skipping it while the
		// activity is finishing.
		dismissProgress();
	}

	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()
				&& !isFinishing()) {
			progressDialog.dismiss();
		}
	}
}
