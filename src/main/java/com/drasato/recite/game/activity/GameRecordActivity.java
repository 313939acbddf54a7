/*
 * Shows the game records in an overlay pager paired with a side-slip view. RecordsLoadTask loads
 * the records, and when it finishes, showRecords gives the same list to both widgets. It also
 * links the side-slip view to the pager and starts prePageIndex at the last record. When the
 * side-slip view reports an item as unselected, the pager scrolls to that position. A page-change
 * listener defined here compares each new page with prePageIndex to move the side-slip view back
 * or forward.
 */
package com.drasato.recite.game.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.game.component.OverlayPager;
import com.drasato.recite.game.component.SideslipView;
import android.support.v4.view.ViewPager;
import com.drasato.recite.game.entity.GameRecordBean;
import com.drasato.recite.game.core.SoundPlayer;
import com.drasato.recite.game.core.TypefaceLoader;
import com.drasato.recite.game.task.RecordsLoadTask;
import com.drasato.recite.game.util.GameLog;

import java.util.List;

/**
 * @ClassName: GameRecordActivity
 * @Description: 游戏记录Activity
 */
public class GameRecordActivity extends BaseActivity implements View.OnClickListener{
	private View contentPanel;
	
	OverlayPager pager;
	SideslipView sideslipView;
	
	List<GameRecordBean> records;
	
	int prePageIndex;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_game_record);
		super.onCreate(savedInstanceState);
		EventTracker.getInstance().track(getApplicationContext(), "intoGameRecordPage");
	}

	@Override
	public void initReceivers() {
		new RecordsLoadTask() {
			// The task result is cast to the record list without a check, then stored before
			// showRecords reads it.
			protected void onRecordsLoaded(List<GameRecordBean> beans) {
				records = beans;
				
				showRecords();
			}

			@Override
			protected void onPostExecute(Object o) {
				onRecordsLoaded((List) o);
			}
		}.execute(new Void[0]);
	}

	/** 
	 * UI - 显示数据内容
	 */
	void showRecords() {
		// The content panel stays hidden until this point, so it is not shown before the records
		// arrive.
		int size = records.size();
		
		contentPanel.setVisibility(View.VISIBLE);
		
		pager.setAdapter(records);
		sideslipView.setAdapter(records);
		sideslipView.setOverPager(pager);
		sideslipView.setOnSelectedListener(selectedListener);
		
		// prePageIndex starts at the last index; for example, 5 records give 4. An empty list
		// gives -1.
		prePageIndex = size - 1;
	}
	
	private SideslipView.OnSelectedListener selectedListener = new SideslipView.OnSelectedListener() {
		
		@Override
		public void onSelected(int position) {
			GameLog.log("onSelected==============position: " + position);
		}
		
		@Override
		public void onUnselected(int position) {
			// The unselected position is passed directly to the pager as the page to scroll to.
			pager.scrollPage(position);
		}
	};
	
	@Override
	public void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		
		((TextView) findViewById(R.id.txtview_title)).setTypeface(TypefaceLoader.loadFont(this));
		
		pager = (OverlayPager) findViewById(R.id.overlayPager);
		sideslipView = (SideslipView) findViewById(R.id.layer_sideslip);
		
		View imgCorner = findViewById(R.id.imgview_corner);
		sideslipView.setImgCorner(imgCorner);
		
		contentPanel = findViewById(R.id.content_panel);
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		SoundPlayer.getInstance().playPress();
		
		switch (v.getId()) {
		case R.id.btn_back:			//返回
			finish();
			break;
		}
	}
	
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int position) {
			GameLog.log("onPageSelected==============postion: " + position + " ,prePageIndex===" + prePageIndex);
			// A lower page index shows the previous side-slip item, a higher index shows the next
			// one, and the same index does nothing. For example, a move from page 4 to page 3
			// calls showPrevious.
			if(prePageIndex > position) {
				sideslipView.showPrevious();
			} else if(prePageIndex < position) {
				sideslipView.showNext();
			}
			
			// prePageIndex is updated after the comparison, so the next call compares against this
			// page.
			prePageIndex = position;
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			GameLog.log("pnPageScrolled===========postion: " + position);
			
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {
			
		}
	};

}
