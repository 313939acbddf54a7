/*
 * Lets the user pick a different word-book plan and switch to it. initReceivers loads the plan
 * decks with a PlanDeckLoadTask and then builds the adapter around the GameManager's current deck
 * id; tapping a row only marks that book as selected in the adapter. Pressing OK compares the
 * selection with the current deck. A downloaded deck is switched through PlanChangeTask and the
 * game is restarted on it. A deck not yet downloaded is handed back to the caller through
 * setResult, but only while the network is connected. planDecks and planAdapter are shared by the
 * click listener and the confirm code and stay null until loading finishes.
 */
package com.drasato.recite.game.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.drasato.recite.adapter2.PlanDeckAdapter;
import com.drasato.recite.game.entity.PlanDeckBean;
import com.drasato.recite.game.core.SoundPlayer;
import com.drasato.recite.game.core.GameManager;
import com.drasato.recite.game.task.GameStartTask;
import com.drasato.recite.game.task.PlanChangeTask;
import com.drasato.recite.game.task.PlanDeckLoadTask;
import com.drasato.recite.game.util.NetworkUtils;
import com.drasato.recite.game.util.GameLog;

import java.util.List;

public class GamePlanChangeActivity extends BaseActivity implements View.OnClickListener{
	
	private ListView planListView;
	PlanDeckAdapter planAdapter;
	List<PlanDeckBean> planDecks;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_game_planchange);
		super.onCreate(savedInstanceState);
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		@Instrumented
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			VdsAgent.onItemClick(this, parent, view, position, id);
			SoundPlayer.getInstance().playPress();
			
			// position indexes planDecks directly, which lines up because the same list was given
			// to the adapter.
			int _id = planDecks.get(position).getBookId();
			planAdapter.setSelectedBookId(_id);
		}
	};
	
	/** 
	 * UI - 初始化词书计划列表的适配器
	 */
	private void setupAdapter() {
		int deckId = GameManager.getInstance().getDeckId();
		
		planAdapter = new PlanDeckAdapter(this, planDecks, deckId);
		planListView.setAdapter(planAdapter);
		planListView.setOnItemClickListener(itemClickListener);
	}
	
	@Override
	public void initReceivers() {
		new PlanDeckLoadTask(GamePlanChangeActivity.this) {
			
			@Override
			protected void onDecksLoaded(List<PlanDeckBean> decks) {
				super.onDecksLoaded(decks);
				
				// The loaded list is stored before setupAdapter, so the adapter and the item-click
				// listener read the same list.
				planDecks = decks;
				setupAdapter();
				
				int size = planDecks.size();
				for(int i = 0; i < size; i ++) {
					PlanDeckBean bean = planDecks.get(i);
					GameLog.log("deckDatas=============bookName: " + bean.getBookName() + " ,bookId: " + bean.getBookId()
								 + " ,allCount: " + bean.getTotalLevel() + " ,finishedCount: " + bean.getFinishedLevel());
				}
			}

			@Override
			protected void onPostExecute(Object o) {
				onDecksLoaded((List) o);
			}
		}.execute();
	}
	
	@Override
	public void initViews() {
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
		
		planListView = (ListView) findViewById(R.id.listview_plan);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		SoundPlayer.getInstance().playPress();
		
		switch (v.getId()) {
		case R.id.btn_cancel:	/** cancel */
			finish();
			break;
		case R.id.btn_ok:		/** ok */
			confirmChange();
			break;
		}
	}
	
	/**
	 * 点了ok之后的处理
	 */
	private void confirmChange() {
		// Until the decks have loaded, planAdapter is null and OK does nothing, leaving the screen
		// open.
		if(planAdapter != null) {
			PlanDeckBean newDeckBean = planAdapter.getSelectedDeck();		//要切换的词本计划所在的实体
			
			// If nothing is selected, or the selected book is the one already in use, the else
			// branch closes the screen without changes.
			if(newDeckBean != null && newDeckBean.getBookId() != GameManager.getInstance().getDeckId()) {
				int oldDeckId = GameManager.getInstance().getDeckId();			//如果词表的id相同，也不执行任何操作
				
				if(newDeckBean.getOpened()) {		//已下载
					
					/** 切换 */
					final int newDeckId = newDeckBean.getBookId();
					new PlanChangeTask() {
						
						protected void onChanged(Void result) {
							super.onPostExecute(result);
							
			            	// GameManager state is reset only after the change task has finished.
			            	// GameStartTask then starts the game with the new deck id as its only
			            	// deck.
			            	GameManager.getInstance().reset();
			            	
			            	/** 跳转到游戏页 */
			            	new GameStartTask(GamePlanChangeActivity.this, new Integer[] { newDeckId }, false, null).start();
						}

						@Override
						protected void onPostExecute(Object o) {
							onChanged((Void) o);
						}
					}.execute(new Integer[] { oldDeckId, 0, newDeckId, 1 });
					
				} else {	//未下载
					// With no network, a download-failure toast is shown and the screen stays
					// open, so the user can choose again.
					if (!NetworkUtils.isNetworkConnected(this)) {			//是否能上网
						Toast toast = Toast.makeText(this, R.string.game_dialog_dl_failed, Toast.LENGTH_SHORT);
						if (!(toast instanceof Toast)) {
							toast.show();
						} else {
							VdsAgent.showToast(toast);
						}
						return;
					} else {
						Intent intentData = new Intent();
						// The caller receives the selected bean under the bean's class name and
						// the previous deck id under "deck_id", together with RESULT_OK.
						intentData.putExtra(PlanDeckBean.class.getName(), newDeckBean);
						intentData.putExtra("deck_id", oldDeckId);
						this.setResult(RESULT_OK, intentData);
						finish();
					}
				}
			} else {
				GameLog.log("没有切换词表，不执行任何操作");
				finish();
			}
		}
	}
}
