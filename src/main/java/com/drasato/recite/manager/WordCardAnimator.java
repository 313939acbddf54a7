/*
 * Plays a list of dialog entries one after another on a text view. Each entry's title, text and
 * background are shown while the view scales up from its center, and when the animation ends the
 * entry is dropped and the next one is shown. When no entries remain, the handler receives an
 * empty message with what 0.
 */
package com.drasato.recite.manager;

import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.drasato.recite.android.ui.views.dialog.DialogContent;
import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class WordCardAnimator {
	TextView wordView;
	TextView titleView;
	
	List<DialogContent> entities = new ArrayList<DialogContent>();

	Handler handler;
	/**
	 * Copies the entries into its own list, so dropping shown entries leaves the caller's list
	 * unchanged.
	 */
	public WordCardAnimator(List<DialogContent> list,TextView view,TextView title,Handler handler) {
		wordView = view;
		titleView = title;
		entities.clear();
		this.handler = handler;
		for (DialogContent entity : list) {
			entities.add(entity);
		}
	}

	public void start() {
		showCurrentEntity();
	}

	public void release() {
		entities.clear();
		entities = null;
		wordView.clearAnimation();
	}

	private void showCurrentEntity() {
		int count = entities == null ? 0 : entities.size();
		// Long text gets size 20 and other text gets size 30.
		if(StringUtils.isLongText(entities.get(0).getText())){
			wordView.setTextSize(20);
		}else{
			wordView.setTextSize(30);
		}
		titleView.setText(entities.get(0).getTitle());
		wordView.setText(entities.get(0).getText());
		Logger.debug("--test--"+""+entities.get(0).getDrawable());
		wordView.setBackgroundDrawable(entities.get(0).getDrawable());
		// Scales from 0 to full size around the view's center over 2000 ms; fill-after keeps the
		// final size in place.
		ScaleAnimation test = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF , 0.5f, Animation.RELATIVE_TO_SELF , 0.5f);
		test.setDuration(2000);
		test.setFillAfter(true);
		test.setAnimationListener(new CardAnimationListener());
		wordView.clearAnimation();
		wordView.startAnimation(test);
	}

	private class CardAnimationListener implements Animation.AnimationListener {

		public void onAnimationStart(Animation arg0) {

		}

		/**
		 * After release the list is null, so this ends the sequence through the handler instead of
		 * showing more entries.
		 */
		public void onAnimationEnd(Animation arg0) {
			if(null==entities||entities.size()==0){
				handler.sendEmptyMessage(0);
				return;
			}
			entities.remove(0);
			if(entities.size()==0){
				handler.sendEmptyMessage(0);
				return;
			}
			showCurrentEntity();
		}

		public void onAnimationRepeat(Animation arg0) {

		}
	}

}
