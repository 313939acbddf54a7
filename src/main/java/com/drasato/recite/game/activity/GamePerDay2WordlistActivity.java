/*
 * Shows a word list passed in the launching intent for a given answer type, or an empty-state
 * message when that list is empty. initReceivers reads the intent extras and then does one of two
 * things. With no words it calls showEmptyView directly. Otherwise it hands the answer type and
 * the words to a WordsLoadTask, whose result goes to showWords. showEmptyView dereferences
 * emptyView, which only initViews assigns.
 */
package com.drasato.recite.game.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.game.entity.GameWordBean;
import com.drasato.recite.game.task.WordsLoadTask;
import com.drasato.recite.game.util.GameLog;

import java.util.ArrayList;
import java.util.List;

public class GamePerDay2WordlistActivity extends AbsGameWordlistActivity {
	private TextView emptyView;
	private int answerType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_game_wordlist);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void initReceivers() {
		super.initReceivers();
		
		if(this.getIntent() != null) {
			// A missing extra yields -1. The check below treats that as an error and shows
			// nothing, not even the empty view.
			answerType = this.getIntent().getIntExtra("game_answer_type", -1);
			ArrayList<GameWordBean> words = this.getIntent().getParcelableArrayListExtra("game_words");
			
			if(answerType < 0) {
				GameLog.logError("传递数据时，发生错误: answerType=" + answerType);
			}
			else {
				// A null list counts as size 0 and takes the empty-view branch.
				final int size = (words == null ? 0 : words.size());
				GameLog.log("传递过来的数量size: " + size);
				
				if(size <= 0) {
					showEmptyView();
				}
				else {
					new WordsLoadTask() {
						
						protected void onWordsLoaded(List<GameWordBean> words) {
							super.onPostExecute(words);
							
							showWords(words);
						}

						@Override
						protected void onPostExecute(Object o) {
							// The task's raw result is cast to a list without a check before being
							// passed on.
							onWordsLoaded((List) o);
						}
					}.execute(answerType, words);
				}
			}
		}
	}

	/** 
	 * UI - 显示当数据为空时的视图
	 */
	private void showEmptyView() {
		View listview = this.getListView();
		if(listview != null) {
			listview.setVisibility(View.GONE);
		}
		
		// collectButton may be null here, so it is checked before it is hidden.
		if(collectButton != null) {
			collectButton.setVisibility(View.INVISIBLE);
		}
		
		emptyView.setVisibility(View.VISIBLE);
		
		// Answer type 1 selects the "no right data" text. Every other non-negative type selects
		// the "no wrong data" text.
		if(answerType == 1) {
			emptyView.setText(R.string.game_record_no_right_data_str);
		}
		else {
			emptyView.setText(R.string.game_record_no_wrong_data_str);
		}
	}
	
	@Override
	public void initViews() {
		super.initViews();
		emptyView = (TextView) findViewById(R.id.txtview_nodata);
	}
}
