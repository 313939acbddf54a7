/*
 * Base screen for a game word list. Subclasses pass loaded GameWordBean items to showWords, which
 * binds them to the ListView through a WordListAdapter and shows the collect button. BaseActivity
 * calls initViews from onCreate, so the layout must already be set when that happens. Each tap on
 * the collect button flips the showCollected flag, writes that collected state for the selected
 * word ids in the current deck, and repaints the button. A receiver for
 * "update_word_collect_status" is registered in initReceivers and unregistered in onDestroy.
 */
package com.drasato.recite.game.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.manager.WordStudyFacade;
import com.drasato.recite.game.entity.GameWordBean;
import com.drasato.recite.adapter2.WordListAdapter;
import com.drasato.recite.game.core.GameManager;
import com.drasato.recite.game.core.SoundPlayer;
import com.drasato.recite.game.core.TypefaceLoader;

import java.util.List;

@NBSInstrumented
public abstract class AbsGameWordlistActivity extends BaseActivity implements View.OnClickListener {

	private ListView wordListView;

	private BroadcastReceiver statusReceiver = new WordCollectStatusReceiver(this);
	WordListAdapter wordAdapter;
	List<GameWordBean> wordBeans;

	/**
	 * Each call builds a new adapter over the given list, so selections made on an earlier list
	 * are not kept.
	 */
	protected void showWords(List<GameWordBean> wordBeans) {
		setCollectButtonVisibility(View.VISIBLE);
		this.wordBeans = wordBeans;

		wordAdapter = new WordListAdapter(wordBeans, this);
		wordListView.setAdapter(wordAdapter);
		wordListView.setOnItemClickListener(itemClickListener);
		wordAdapter.updateSelectAllState();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate because BaseActivity.onCreate calls initViews,
		// and its findViewById lookups need this layout in place.
		setContentView(R.layout.activity_word_list2);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initReceivers() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("update_word_collect_status");
		registerReceiver(statusReceiver, filter);
	}

	@Override
	public void initViews() {
		wordListView = (ListView) findViewById(R.id.lv_content);
		findViewById(R.id.iv_back).setOnClickListener(this);
		collectButton = (TextView) findViewById(R.id.tv_collect);
		collectButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		Typeface typeface = TypefaceLoader.loadFont(getApplicationContext());
		titleView.setTypeface(typeface);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		VdsAgent.onClick(this, v);
		SoundPlayer.getInstance().playPress();
		final int vId = v.getId();
		switch (vId) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_collect:
			// The flag starts as false, so the first tap sends true and the next tap sends false,
			// unless setCollected has changed the flag in between.
			showCollected = !showCollected;
			toggleCollect(showCollected);
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	private AdapterView.OnItemClickListener itemClickListener = new WordItemClickListener(this);

	private boolean showCollected;
	protected TextView collectButton;
	protected TextView titleView;

	/**
	 * Only brings the flag and the button image in line with an outside state. Unlike
	 * toggleCollect, it writes nothing to storage and leaves the adapter's selection unchanged.
	 */
	public void setCollected(boolean collected) {
		if (showCollected == collected) {
			return;
		}
		showCollected = collected;
		updateCollectButton(collected);
	}

	private void toggleCollect(boolean collected) {
		// The ids are read before setAllSelected runs, so the write covers the selection as the
		// user left it.
		List<Integer> selectedIds = wordAdapter.getSelectedIds();
		WordStudyFacade.getInstance().setWordsCollected(collected, selectedIds, GameManager.getInstance().getDeckId());
		wordAdapter.setAllSelected(collected);
		updateCollectButton(collected);
	}

	private void updateCollectButton(boolean collected) {
		if (collected) {
			collectButton.setBackgroundResource(R.drawable.btn_collected);
		} else {
			collectButton.setBackgroundResource(R.drawable.btn_collect);
		}
	}

	protected View getListView() {
		return wordListView;
	}

	private void setCollectButtonVisibility(int visibility) {
		if (collectButton != null) {
			collectButton.setVisibility(visibility);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (statusReceiver != null) {
			unregisterReceiver(statusReceiver);
		}
	}

}
