/*
 * Lets the user pick a target finish date for a word deck on three wheels (year, month, day),
 * shows the daily new-word load, review load and study time that date implies, and sets an
 * optional daily reminder time. onCreate must run initViews, then initData, then
 * initWheelPositions, because each step reads views or lists the previous one filled. Every wheel
 * change goes through wheelScrollListener, which rebuilds the day list and recomputes wordsPerDay
 * and planTime in updateStats. Submitting runs ImportDeckTask, which imports the words, saves the
 * plan and reminder in the background and then stores a PlanBean and leaves the screen.
 */
package com.drasato.recite.android.ui.activity.study;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.StringUtils;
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
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.android.ui.views.widget.wheelview.WheelView;
import com.drasato.recite.android.ui.views.widget.wheelview.adapter.AbstractWheelTextAdapter;
import com.drasato.recite.login2.WheelChangedListener;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.model.PlanAction;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.manager.NotificationManager2;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.models.model.ImportWordModel;
import com.drasato.recite.models.model.PlanBean;
import com.drasato.recite.dbsync.AppHelper;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.NetworkTypeHelper;
import com.drasato.recite.utils.helper.TimeFormatUtils;
import com.drasato.recite.dbsync.UiHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 设置计划
 */
public class ActivityPlanSetting extends BaseActivity implements View.OnClickListener {

	/**
     * 当前词库id
     */
	int vocabularyId;
	
	/**
     * 当前词库顺序
     */
	int orderType = 1;
	
	/**
	 * 可以显示几年的课程
	 */
	int yearRange = 20;
	
	/**
	 * 标题返回键
	 */
	MainTitleView titleView;

	/**
	 * Words to import, loaded from DeckService for vocabularyId in initData; its size drives every
	 * daily-load figure.
	 */
	List<ImportWordModel> words;
	
	TextView submitButton;
	
	/**
	 * 当前时间不能改太小
	 */
	TextView toastText;
	
	TextView timeText;
	
	/**
	 * 每日新词量
	 */
	TextView newWordCountText;
	
	/**
	 * 每日复习量
	 */
	TextView reviewWordsText;
	
	WheelView yearWheel,monthWheel,dayWheel;
	
	/**
	 * 当前年份，月份，日期
	 */
	int startYear,currentMonth,currentDay;
	
	List<String> yearList, monthList;
	final List<String> dayList = new ArrayList<String>();
	AbstractWheelTextAdapter dayAdapter;
	
	/**
	 * 选中的年，月的文本框
	 */
	TextView yearText,monthText,dayText;
	
	/**
	 * 选中的日期滚轮给出的目标日期
	 */
	String planTime;
	
	/**
	 * Read from the launching bundle and passed to DeckService.importWords along with the deck id
	 * and order.
	 */
	int targetId;
	
	/**
	 * 每天要拿多少词量
	 */
	int wordsPerDay = 40;
	
	/**
	 * Taken from the "isSaveActivity" extra; it decides whether onPostExecute returns to the main
	 * screen or only finishes this one.
	 */
	private boolean saveMode;

	/**
	 * 提醒时间的设置区域
	 */
	private View timeLayout;
	
	private TextView reminderToggle;
	private int reminderHour;
	private int reminderMinute;
	
	/**
	 * 是否设置提醒开关
	 */
	private boolean reminderEnabled = true;

	/**
	 * 提醒时间
	 */
	private TextView reminderTimeText;
	private PlanManager planManager;

	/**
	 * Runs the import on a background thread behind a progress dialog, then finishes the flow on
	 * the UI thread.
	 */
	private class ImportDeckTask extends AsyncTask<Object, Void, Object> {
		Dialog progressDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DialogEntity progressDialogBuilder = new DialogEntity();
			progressDialogBuilder.setStyle(DialogType.RoundProgressDialog);
			progressDialogBuilder.setMessage(getString(R.string.deck_import));
			progressDialog = DialogFactory.getInstance().createDialog(progressDialogBuilder, ActivityPlanSetting.this);
			if (progressDialog != null && !isFinishing()) {
				VdsAgent.showDialog(progressDialog);
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			try {
			// All three DeckService steps share one try block, so if the import throws, the plan
			// record and study plan are skipped, the error is only printed, and the reminder is
			// still scheduled below.
			DeckService.getInstance().importWords(words, vocabularyId, targetId, orderType);
			DeckService.getInstance().recordOperation(PlanAction.Create, vocabularyId);
			// An empty planTime is saved as "0" here, while savePlan in onPostExecute parses
			// planTime unchanged.
			DeckService.getInstance().saveStudyPlan(StringUtils.isEmpty(planTime) ? "0" : planTime, wordsPerDay, vocabularyId,1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			scheduleReminder();
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			if(progressDialog != null && progressDialog.isShowing()){
				if(!isFinishing()){
					progressDialog.dismiss();
				}
			}
			// Stores the plan with the current time as start and the chosen date as end; savePlan
			// turns both from milliseconds to seconds.
			savePlan(vocabularyId, System.currentTimeMillis() +"", planTime,wordsPerDay);
			// A new plan goes back to the main screen, announces the change with
			// PLAN_CHANGE_ACTION and closes other activities; save mode only reloads notices and
			// closes this screen.
			if(!saveMode){
				ActivityNavigator.openMainForNewPlan(ActivityPlanSetting.this, true);
				Intent intent = new Intent(MainActivity.PLAN_CHANGE_ACTION);
				sendBroadcast(intent);
				ApplicationRecite.getInstance().finishAllActivitiesExceptMain();
			}else{
				NotificationManager2.getInstance().reloadNotices();
				finish();
			}
		}
	}
	
	/**
	 * Creates the PlanManager on first use with the application context, so it is built only when
	 * a plan is saved.
	 */
	private PlanManager getPlanManager(){
		if (planManager == null) {
			planManager = new PlanManager(getApplicationContext());
		}
		return planManager;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plan_setting);
		initViews();
		initData();
		initWheelPositions();
	}
	
	private void initViews() {
		titleView = (MainTitleView) findViewById(R.id.mainTitle);
		titleView.setTitle(getString(R.string.activity_setplan_title));
		titleView.setClickListener(this);
		// The title's back button is hidden; leaving without a plan is handled in onKeyDown.
		titleView.findViewById(R.id.back).setVisibility(View.GONE);
		submitButton = (TextView)findViewById(R.id.modify_submit);
		
		submitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				 VdsAgent.onClick(this,v);
				EventTracker.getInstance().trackEvent(ActivityPlanSetting.this,"deckcreate");
				// wordsPerDay is 0 when the deck has no words, since updateStats computes ceil(0 /
				// days) = 0, so an empty deck cannot be submitted.
				if (wordsPerDay == 0) {
					UiHelper.showMessage(getResources().getString(R.string.planset_word_is_0));
				} else {
					new ImportDeckTask().execute("");
				}
			}
		});
		
		toastText = (TextView)findViewById(R.id.toast);
		
		yearText = (TextView)findViewById(R.id.yearsCenter);
		monthText = (TextView)findViewById(R.id.monthCenter);
		dayText = (TextView)findViewById(R.id.dayCenter);
		
		((MainTitleView) findViewById(R.id.mainTitle)).setClickListener(this);
		newWordCountText = (TextView)findViewById(R.id.newWord);
		reviewWordsText = (TextView)findViewById(R.id.reviewWords);
		timeText = (TextView)findViewById(R.id.time);
		yearWheel = (WheelView)findViewById(R.id.timePicker);
		monthWheel = (WheelView)findViewById(R.id.timePicker2);
		dayWheel = (WheelView)findViewById(R.id.timePicker3);
		yearWheel.setWheelForeground(R.color.white);
		yearWheel.setWheelBackground(R.color.white);
		// Only the year wheel is limited to one visible item.
		yearWheel.setVisibleItems(1);
		monthWheel.setWheelForeground(R.color.white);
		monthWheel.setWheelBackground(R.color.white);
		dayWheel.setWheelForeground(R.color.white);
		dayWheel.setWheelBackground(R.color.white);
		yearWheel.addChangedListener(wheelScrollListener);
		monthWheel.addChangedListener(wheelScrollListener);
		dayWheel.addChangedListener(wheelScrollListener);

		reminderTimeText = (TextView) findViewById(R.id.timeTv);
		reminderToggle = (TextView) findViewById(R.id.remaidbox);
		reminderToggle.setOnClickListener(this);
		timeLayout = findViewById(R.id.timeLayout);
		timeLayout.setOnClickListener(this);
	}
	
	/**
	 * Zero-pads the reminderHour and reminderMinute fields, so 7 and 5 show as 07:05.
	 */
	private void updateReminderText(int hour,int minute){
		String h=reminderHour<10?"0"+reminderHour:reminderHour+"";
		String m=reminderMinute<10?"0"+reminderMinute:reminderMinute+"";
		reminderTimeText.setText("提醒时间 "+h+":"+m);
	}

	/**
	 * Both time arguments are millisecond strings; integer division by 1000 stores seconds. The
	 * plan is always added locally and uploaded only when a network is available.
	 */
	private void savePlan(int vocabularyId, String startTime,
			String endTime, int dailyCardsNum) {
		PlanBean plan = new PlanBean();
		plan.setUserId(AppDataFacade.getInstance().getUserId());
		plan.setPlanStartTime(Long.parseLong(startTime) / 1000 + "");
		plan.setPlanEndTime(Long.parseLong(endTime) / 1000 + "");
		plan.setVocabularyId(vocabularyId);
		plan.setWordSize(dailyCardsNum);
		getPlanManager().addPlan(plan, getApplicationContext());
		if (NetworkTypeHelper.isNetworkAvailable(getApplicationContext())) {
			getPlanManager().uploadPlans();
		}
	}
	
	private void setupWheel(WheelView wheel,final List<String> stringList){
		wheel.setViewAdapter(new AbstractWheelTextAdapter( ActivityPlanSetting.this, R.layout.wheelitem, R.id.tv) {
			
			@Override
			public int getItemsCount() {
				return stringList.size();
			}
			
			@Override
			protected CharSequence getItemText(int index) {
				return stringList.get(index);
			}
		});
		
	}
	
	private void initData() {
		// Without the "tag" bundle, the ids keep their defaults and words is an empty list, so the
		// daily load computes to 0 and submission is blocked.
		Bundle params = getIntent().getBundleExtra("tag");
		if(params != null){
			vocabularyId = params.getInt("vocabularyId");
			orderType = params.getInt("orderType");
			words = DeckService.getInstance().getImportWords(vocabularyId);
			toastText.setText(params.getString("overloadHint"));
			saveMode =params.getBoolean("isSaveActivity", false);
			targetId = params.getInt("targetId");
			Logger.info("targetId=" + targetId + "----vocabularyId=" + vocabularyId + "----orderType=" + orderType);
			planTime = params.getString("time");
		}else{
			words = new ArrayList<ImportWordModel>();
		}
		
		String currentYear = DateUtils.formatNow("yyyy");
		yearList = new ArrayList<String>();
		Logger.debug("--------------" + currentYear);
		startYear = Integer.parseInt(currentYear);
		// With yearRange 20, the year at index i is startYear + i, which is how the wheels map
		// positions back to years.
		for(int i = startYear;i < yearRange + startYear;i ++){
			yearList.add(i + "");
		}
		
		monthList = new ArrayList<String>();
		for(int i =  1; i < 13 ; i++){
			monthList.add(i + "月");
		}
		
		setupWheel(yearWheel, yearList);
		setupWheel(monthWheel, monthList);
		
		yearWheel.setCurrentItem(1);
		monthWheel.setCurrentItem(12);
		
		// The day adapter reads the shared final dayList on every call, so updateDayList can
		// refill that list in place without building a new adapter.
		dayAdapter = new AbstractWheelTextAdapter( ActivityPlanSetting.this, R.layout.wheelitem, R.id.tv) {
			
			@Override
			public int getItemsCount() {
				return dayList.size();
			}
			
			@Override
			protected CharSequence getItemText(int index) {
				return dayList.get(index);
			}
		};
		dayWheel.setViewAdapter(dayAdapter);
		updateDayList();
		refreshReminder();
	}
	
	/**
	 * 根据单词数量初始化滚轮位置
	 */
	private void initWheelPositions() {
		int dayCount = words.size();
		// Assumes 25 words a day: 1000 words give 40 days, and the default target is today moved
		// forward by 24 * 40 hours.
		dayCount = dayCount / 25;
		int year = Integer.parseInt(DateUtils.formatNow("yyyy"));
		currentMonth = Integer.parseInt(DateUtils.formatNow("MM"));
		currentDay = Integer.parseInt(DateUtils.formatNow("dd"));

		int yearPosi = Integer.parseInt(DateUtils.shiftHours(DateUtils.formatNow("yyyy-MM-dd"), "yyyy-MM-dd", 24*dayCount, "yyyy"));
		int monthPosi = Integer.parseInt(DateUtils.shiftHours(DateUtils.formatNow("yyyy-MM-dd"), "yyyy-MM-dd", 24*dayCount, "MM"));
		int dayPosi = Integer.parseInt(DateUtils.shiftHours(DateUtils.formatNow("yyyy-MM-dd"), "yyyy-MM-dd", 24*dayCount, "dd"));
		// Wheel indexes are offsets: the year index is the target year minus the current year, and
		// month and day indexes are the month and day minus one.
		yearWheel.setCurrentItem(yearPosi - year);
		if(monthPosi == 1){
			monthText.setText("1月");
		}
		if(dayPosi == 1){
			dayText.setText("1日");
		}
		monthWheel.setCurrentItem(monthPosi - 1);
		dayWheel.setCurrentItem(dayPosi - 1);
	}
	
	/**
	 * Fills dayList with one entry per day of the month the year and month wheels now show, for
	 * example 1日 to 30日 for a 30-day month, then sets the adapter again on the day wheel.
	 */
	private void updateDayList(){
		dayList.clear();
		int days = DateUtils.getDaysInMonth(startYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem() + 1);
		for(int i =  1; i <= days ; i++){
			dayList.add(i + "日");
		}
		dayWheel.setViewAdapter(dayAdapter);
	}
	
	private void updateStats(){
		int year = startYear + yearWheel.getCurrentItem();
		int month = monthWheel.getCurrentItem() + 1;
		int day = dayWheel.getCurrentItem() + 1;
		int word = words.size();
		// If the day wheel points past the end of a shorter month, the last day is used instead,
		// so day 31 becomes 30 in a 30-day month.
		String selectedTime = year+"-"+month+"-"+(day > dayList.size() ? dayList.size() : day);
		String days = DateUtils.getDifference(DateUtils.formatNow("yyyy-MM-dd"),selectedTime,"yyyy-MM-dd","d");
		try{
			// One is added to the day difference, so the target day itself counts as a study day:
			// 1000 words over a difference of 39 gives ceil(1000 / 40) = 25 a day.
			float intDay = Float.parseFloat(days)+1;
			Logger.verbose("days="+intDay);
			if(intDay != 0)
			wordsPerDay = (int)Math.ceil(word/intDay);
			newWordCountText.setText(""+wordsPerDay);
			// planTime becomes the chosen date's midnight in milliseconds. If anything here
			// throws, the empty catch leaves both wordsPerDay and planTime at their previous
			// values.
			planTime = DateUtils.parseCalendar(selectedTime, "yyyy-MM-dd").getTimeInMillis()+"";
		}catch(Exception e){
			
		}
		   
		reviewWordsText.setText(""+TimeFormatUtils.getReviewWordCount(wordsPerDay));
		// The overload hint from the launching bundle is shown only when the daily load exceeds
		// 100 words.
		if(wordsPerDay > 100)toastText.setVisibility(View.VISIBLE);else toastText.setVisibility(View.GONE);
		timeText.setText(""+TimeFormatUtils.getStudyTime(wordsPerDay, TimeFormatUtils.getReviewWordCount(wordsPerDay)));
	}

	WheelChangedListener wheelScrollListener = new WheelChangedListener() {
		// Counts change events for this listener; the first two are exempt from the future-date
		// check.
		int i=0;
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			i++;
			// From the third event on, a date that is not after today pushes the wheel that just
			// changed one item forward.
			if(!isFutureDate() && i > 2){ 
				wheel.setCurrentItem(wheel.getCurrentItem() + 1);
			}
			// Whichever wheel changed, the day list is rebuilt from the current year and month,
			// and the stats are then recomputed.
			if(wheel == yearWheel){
				yearText.setText("" + yearList.get(wheel.getCurrentItem()));
				updateDayList();
			}
			if(wheel == monthWheel){
				monthText.setText("" + monthList.get(wheel.getCurrentItem()));
				updateDayList();
			}
			if(wheel == dayWheel){
				dayText.setText("" + dayList.get(wheel.getCurrentItem()));
				updateDayList();
			}
			updateStats();
		}
		
	};
	
	/**
	 * 	滚轮不能停在历史时间
	 */
	public boolean isFutureDate() {
		// Builds a yyyyMMdd number from the wheels, zero-padding month and day (3 and 7 become 03
		// and 07), so comparing it numerically with today's number compares dates. Today itself is
		// not in the future, and any exception returns false.
		boolean result = false;
		try{
			int year = startYear + yearWheel.getCurrentItem();
			int month = monthWheel.getCurrentItem() + 1;
			int day = dayWheel.getCurrentItem() + 1;
			String date = String.valueOf(year);
			date =   date + (String.valueOf(month).length() == 2 ? String.valueOf(month) : "0" +String.valueOf(month)); 
			date =  date + (String.valueOf(day).length() == 2 ? String.valueOf(day) : "0" +String.valueOf(day));
			int planDay = Integer.parseInt(date);
			int currentDay = Integer.parseInt(DateUtils.formatNow("yyyyMMdd"));
			if(planDay > currentDay) result = true;
		}catch(Exception e){
			
		}
		
		return result;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		 VdsAgent.onClick(this,view);
		switch (view.getId()) {
		case R.id.remaidbox:

			// Only flips the flag and the layout's visibility; the reminder is saved and the alarm
			// set only when the import task runs scheduleReminder.
			reminderEnabled=!reminderEnabled;
			updateReminderVisibility();

			break;
		case R.id.timeLayout:

			// The picker opens at the current reminder time in 24-hour mode; timeSetListener
			// copies the chosen hour and minute back into the fields.
			TimePickerDialog timePickerDialog = new TimePickerDialog(this, timeSetListener, reminderHour, reminderMinute, true);
			VdsAgent.showDialog(timePickerDialog);

			break;

		}

		
	}

	private void updateReminderVisibility(){
		// When off, the time row is hidden and the toggle shows the closed skin resource.
		if (reminderEnabled) {
			timeLayout.setVisibility(View.VISIBLE);
			reminderToggle.setBackgroundResource(ThemeResolver.resolveResId(SkinResource.open));
		} else {
			timeLayout.setVisibility(View.GONE);
			reminderToggle.setBackgroundResource(ThemeResolver.resolveResId(SkinResource.close));
		}
	}
	private void refreshReminder(){
		loadCurrentTime();
		updateReminderText(reminderHour,reminderMinute);
		updateReminderVisibility();
	}
	/**
	 * The reminder time starts as the device's current hour and minute.
	 */
	private void loadCurrentTime(){
		Calendar c = Calendar.getInstance();
		reminderHour = c.get(Calendar.HOUR_OF_DAY);
		reminderMinute = c.get(Calendar.MINUTE);
	}
	/**
	 * Runs on the import task's background thread. It saves "HH:mm" for the deck, or an empty
	 * string when the reminder is off.
	 */
	private void scheduleReminder(){

		String reminderTime="";
		if (reminderEnabled) {
			reminderTime=(reminderHour>9?reminderHour:"0"+reminderHour)+":"+(reminderMinute>9?reminderMinute:"0"+reminderMinute);
		}
	
		DeckService.getInstance().saveReminderTime(vocabularyId, reminderTime);
		//设置提醒
		String l= (reminderHour>9?reminderHour:"0"+reminderHour)+"";
		// Builds today's date at the reminder time: 8 and 5 become "yyyy-MM-dd 08:05:00" with
		// today's date, parsed into epoch milliseconds.
		String time= DateUtils.formatNow("yyyy-MM-dd "+l);
		time=time+":"+(reminderMinute>9?reminderMinute:"0"+reminderMinute)+":"+"00";
		long timer = DateUtils.parseCalendar(time, "yyyy-MM-dd HH:mm:ss").getTimeInMillis();

		Logger.debug("mylog", "timer=================================" + timer);
		
		// Any earlier alarm is cancelled first, so switching the reminder off also removes it, and
		// only an enabled reminder sets a new one.
		AppHelper.cancelAlarm(this);
		if(reminderEnabled){
			AppHelper.setAlarm(this,timer);
		}
	}

	private TimePickerDialog.OnTimeSetListener timeSetListener=new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			reminderHour=hourOfDay;
			reminderMinute=minute;
			updateReminderText(reminderHour,reminderMinute);
		}
	};

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int progress = DeckService.getInstance().getPlanCount();
			// While DeckService reports no plans, Back is consumed with a hint, so the user cannot
			// leave before creating one.
			if (keyCode == KeyEvent.KEYCODE_BACK && progress <= 0) {
				UiHelper.showMessageRes(R.string.plan_setting_back_tip);
				return true;
			} else{
				return super.onKeyDown(keyCode, event);
			}
	}



}
