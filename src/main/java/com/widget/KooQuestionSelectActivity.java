/*
 * Runs a vote page with up to four options, whose labels and vote keys depend on the "type" extra.
 * Type "1" uses A–D, type "2" uses 1–4, and types "3" and "5" use two localized choices. Checking
 * an option enables submit. Submit sends the option's key through the app service and swaps the
 * options for a results table. Meanwhile a receiver for "action.answerQuestion" counts "vote"
 * broadcasts per key and redraws each row's percentage, and a "stop" broadcast closes the page.
 * Back, give-up and stop all finish with RESULT_OK.
 */
package com.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.util.Logger;
import com.helper.ResourceUtils;
import com.renlania.core.UserInfoHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 问答详情
 */
public class KooQuestionSelectActivity extends Activity {
	/**
	 * Shared app object; submit reads its service and treats a null service as a reason to leave
	 * the page.
	 */
	KooData app; // Application 属性对象

	/**
	 * Member Variables
	 */
	TextView txtTitle;
	TextView txtDescription;
	RadioGroup group_select;
	/**
	 * The checked option, set by OptionCheckedListener; submit reads its tag as the vote key and
	 * its text for the result title.
	 */
	RadioButton radioSel;
	Button btnSubmit;
	Button btnGiveUp;

	TableLayout table_result;

	/**
	 * Question type from the "type" extra; it picks the option set in onCreate and is sent with
	 * the vote on submit.
	 */
	String sType;
	/**
	 * Count of vote broadcasts received so far, used as the denominator for every percentage.
	 */
	int nSumNum;

	/**
	 * Broadcast answerReceiver
	 */
	private answerReceiver answerReceiver = null;
	/**
	 * The four arrays are parallel: index i is the same option in the radio group and in the
	 * results table.
	 */
	private RadioButton[] radioItem = new RadioButton[4];
	private TextView[] txtItem = new TextView[4];
	private ProgressBar[] progItem = new ProgressBar[4];
	private TextView[] txtPercent = new TextView[4];
	/**
	 * Vote counts keyed by an option's tag value such as "A" or "dui", not by index, so broadcasts
	 * only need to carry the key.
	 */
	private Map<String, Integer> mapItemNum = new HashMap<String, Integer>();

	final String getStringById(int id) {
		return KooData.getString(KooQuestionSelectActivity.this, id);
	}

	/**
	 * 初始化选项数据
	 * 
	 * @param index
	 *            题目索引[0-3]
	 * @param text
	 *            题目备选的选项
	 * @param selValue
	 *            题目选项的选取结果
	 */
	private void initItemData(int index, String text, String selValue) {

		
		radioItem[index].setText(text);
		// The tag is the key that incoming "select" values are matched against and that submit
		// sends; the text is only what is displayed.
		radioItem[index].setTag(selValue);
		txtItem[index].setText(text);
		txtItem[index].setTag(selValue);

	}

	/**
	 * 增加投票数
	 * 
	 * @param type
	 *            answerReceiver中带来的问答类型
	 * @param sel
	 *            选择项
	 * @param username
	 *            姓名
	 */
	private void addVoterCount(String type, String sel, String username) {

		// The total is raised before the percentages are computed, so the divisor below is at
		// least 1.
		nSumNum++;
		txtDescription.setText(getStringById(
				R.string.gongyou)
				+ nSumNum
				+ getStringById(R.string.renzuoda));

		// A key seen for the first time starts at 0. A key that matches no option still raises the
		// total, which lowers every shown percentage.
		int numItem = 0;
		if (mapItemNum.containsKey(sel))
			numItem = mapItemNum.get(sel).intValue();

		mapItemNum.put(sel, numItem + 1);
		int percentNum = 0;

		// Every row is redrawn because the total changed. With A=2 and B=1 out of 3, A shows 66%
		// and B shows 33%, since the cast truncates.
		for (int i = 0; i < 4; i++) {
			// Hidden rows carry the tag "", so they only count votes whose select value is empty.
			String key = txtItem[i].getTag().toString();
			numItem = 0;
			if (mapItemNum.containsKey(key))
				numItem = mapItemNum.get(key).intValue();
			percentNum = (int) ((float) numItem / nSumNum * 100);
			progItem[i].setProgress(percentNum);
			txtPercent[i].setText(percentNum + "%");
		}
	}

	@Override
	public void onBackPressed() {
		Intent requestIntent = new Intent();
		// An empty intent is returned; give-up, a "stop" broadcast and a submit without a service
		// all end here too.
		setResult(RESULT_OK, requestIntent); // 返回动作结果数据
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.widget_questionselect_);

		// Keeps the screen awake while the vote page is open.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		this.app = KooData.getInstance();
		// 题目标签
		txtTitle = (TextView) findViewById(R.id.lab_title); // 问答标题

		// 题目描述
		txtDescription = (TextView) findViewById(R.id.lab_description); // 问答描述

		// 题目选项列表
		group_select = (RadioGroup) findViewById(R.id.group_select); // 题目选项
		// 提交按钮
		btnSubmit = (Button) findViewById(R.id.btn_submit); // 提交按钮
		// 放弃按钮
		btnGiveUp = (Button) findViewById(R.id.btn_giveup); // 放弃按钮
		
		// 备选项
		radioItem[0] = (RadioButton) findViewById(R.id.radio_one);
		radioItem[1] = (RadioButton) findViewById(R.id.radio_two);
		radioItem[2] = (RadioButton) findViewById(R.id.radio_three);
		radioItem[3] = (RadioButton) findViewById(R.id.radio_four);

		// 结果列表
		table_result = (TableLayout) findViewById(R.id.table_result); // 问答结果

		txtItem[0] = (TextView) findViewById(R.id.lab_item1); // 备选项1
		txtItem[1] = (TextView) findViewById(R.id.lab_item2); // 备选项2
		txtItem[2] = (TextView) findViewById(R.id.lab_item3); // 备选项3
		txtItem[3] = (TextView) findViewById(R.id.lab_item4); // 备选项4

		progItem[0] = (ProgressBar) findViewById(R.id.prog_item1); // 统计进度1
		progItem[1] = (ProgressBar) findViewById(R.id.prog_item2); // 统计进度2
		progItem[2] = (ProgressBar) findViewById(R.id.prog_item3); // 统计进度3
		progItem[3] = (ProgressBar) findViewById(R.id.prog_item4); // 统计进度4

		txtPercent[0] = (TextView) findViewById(R.id.lab_itemPercent1); // 统计进度1
		txtPercent[1] = (TextView) findViewById(R.id.lab_itemPercent2); // 统计进度2
		txtPercent[2] = (TextView) findViewById(R.id.lab_itemPercent3); // 统计进度3
		txtPercent[3] = (TextView) findViewById(R.id.lab_itemPercent4); // 统计进度4

		// 默认提交按钮不可用
		btnSubmit.setEnabled(false);

		group_select.setOnCheckedChangeListener(new OptionCheckedListener(this));

		btnSubmit.setOnClickListener(new SubmitClickListener(this));

		btnGiveUp.setOnClickListener(new GiveUpClickListener(this));

		// 注册广播接收机
		answerReceiver = new answerReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("action.answerQuestion");
		registerReceiver(answerReceiver, filter);

		nSumNum = 0;
		txtTitle.setText("");
		txtDescription.setText(getStringById(R.string.qingzuoda));

		// Assumes the launching intent carries a "type" extra.
		Bundle extras = getIntent().getExtras();
		sType = extras.getString("type");

		if (sType.equals("1")) {
			initItemData(0, "A", "A");
			initItemData(1, "B", "B");
			initItemData(2, "C", "C");
			initItemData(3, "D", "D");
		} else if (sType.equals("2")) {
			initItemData(0, "1", "1");
			initItemData(1, "2", "2");
			initItemData(2, "3", "3");
			initItemData(3, "4", "4");
		} else if (sType.equals("3")) {
			// Two-choice types fill the unused slots with "" so every txtItem tag is non-null for
			// the loop in addVoterCount.
			initItemData(0, getStringById(R.string.dui), "dui");
			initItemData(1, getStringById(R.string.cuo), "cuo");
			initItemData(2, "", "");
			initItemData(3, "", "");
			radioItem[2].setVisibility(View.GONE);
			radioItem[3].setVisibility(View.GONE);
			
			// Assumes table_result's children line up with option indexes, so children 2 and 3 are
			// the rows for the hidden options.
			table_result.getChildAt(2).setVisibility(View.GONE);
			table_result.getChildAt(3).setVisibility(View.GONE);
			
		}else if (sType.equals("5")) {
			initItemData(0, getStringById(R.string.dong), "dong");
			initItemData(1, getStringById(R.string.budong), "budong");
			initItemData(2, "", "");
			initItemData(3, "", "");
			radioItem[2].setVisibility(View.GONE);
			radioItem[3].setVisibility(View.GONE);
			
			table_result.getChildAt(2).setVisibility(View.GONE);
			table_result.getChildAt(3).setVisibility(View.GONE);
			
		}

		// 手机竖屏使用
		DisplayMetrics metric_port = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric_port);

		int width_port = metric_port.widthPixels; // 屏幕宽度（像素）
		int height_port = metric_port.heightPixels; // 屏幕高度（像素）

		// A display narrower than it is tall counts as portrait, and that flag is passed to
		// ResourceUtils.setOrientation.
		if (width_port < height_port) {
			ResourceUtils.setOrientation(KooQuestionSelectActivity.this,true);
		} else {
			ResourceUtils.setOrientation(KooQuestionSelectActivity.this,false);
		}

	}

	/**
	 * 收听问答广播接口
	 * 
	 * 收到 stop 指令时关闭页面；收到 vote 指令时更新投票统计
	 */
	public class answerReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The command comes from the "action" extra; the vote payload uses the "type",
			// "select" and "username" extras.
			String answerAction = intent.getStringExtra("action");
			if ("stop".equals(answerAction)) { // 问答结束指令可不管type，直接停止投票
				onBackPressed();
			} else if ("vote".equals(answerAction)) {

				String type = intent.getStringExtra("type");
				String sel = intent.getStringExtra("select");
				String username = intent.getStringExtra("username");
				addVoterCount(type, sel, username);

			} else {
				Logger.log(Logger.LogLevel.error, Logger.TAG_WIDGET,
						"" + "answerReceiver[onReceive] intent action parameter error:" + answerAction);
			}

		}
	}

/**
 * Keeps the chosen option in radioSel, which submit sends, and allows submitting once one is chosen.
 */
static class OptionCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final KooQuestionSelectActivity activity;
	 OptionCheckedListener(KooQuestionSelectActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// When the check is cleared, checkedId is -1 (View.NO_ID), findViewById returns null and
		// submit is disabled again.
		activity.radioSel = (RadioButton) group.findViewById(checkedId);
		activity.btnSubmit.setEnabled(activity.radioSel != null);
	}
}

/**
 * Sends the chosen option as a vote and switches the page from choosing to showing the tally.
 */
static class SubmitClickListener implements View.OnClickListener {
	final KooQuestionSelectActivity activity;
	 SubmitClickListener(KooQuestionSelectActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.app.getService() == null) {
			activity.onBackPressed();
			return;
		}

		// When the user is restricted, the click does nothing: no vote is sent and the options
		// stay visible.
		if (ResourceUtils.isRestricted(
				activity,
				UserInfoHolder.limitFlag)) {
			return;
		}

		// Sends the question type and the chosen option's key, such as "1" and "B".
		activity.app.getService().ClientInvokeVoteDecide(
				activity.sType, activity.radioSel.getTag().toString());

		// 提交后隐藏选项，显示统计结果
		activity.group_select.setVisibility(View.GONE);
		activity.btnSubmit.setVisibility(View.GONE);
		activity.table_result.setVisibility(View.VISIBLE);
		activity.btnGiveUp.setText(R.string.close);
		activity.txtTitle.setText(activity.getStringById(R.string.selectResult)
				+ activity.radioSel.getText().toString());
		// Shows how many vote broadcasts have been counted so far; later broadcasts keep updating
		// it through addVoterCount.
		activity.txtDescription.setText(activity.getStringById(
				R.string.tongjigongyou)
				+ activity.nSumNum
				+ activity.getStringById(R.string.renzuoda));
	}
}

/**
 * Giving up (or closing the result) leaves the page as Back does; nothing is sent.
 */
static class GiveUpClickListener implements View.OnClickListener {
	final KooQuestionSelectActivity activity;
	 GiveUpClickListener(KooQuestionSelectActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}

}
