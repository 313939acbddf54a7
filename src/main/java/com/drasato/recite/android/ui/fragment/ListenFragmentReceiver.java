/*
 * Receives the listening fragment's broadcasts and routes each action to it. Update intents go to
 * handleUpdate, stop intents move the position and reset the play state, and play intents start
 * playback in the host activity. A network notice shows the 3G prompt, and every other action
 * reloads the list. It writes the fragment's fields directly (currentIndex, bookId, stopped) and
 * drives playToggle and progressBar, so the fragment's views must exist whenever the receiver is
 * registered.
 */
package com.drasato.recite.android.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drasato.recite.util.Logger;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.listenstudy.ActivityListenStudy;

/**
 * 听力学习 recevier.
 */
@NBSInstrumented
class ListenFragmentReceiver extends BroadcastReceiver {
	final ListenFragment listenFragment;

	ListenFragmentReceiver(ListenFragment listenFragment) {
		this.listenFragment = listenFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		VdsAgent.onBroadcastReceiver(this, context, intent);
		Logger.debug("action=" + intent.getAction());
		// Ignores broadcasts once the fragment is detached or its activity is finishing, because
		// later branches cast the activity and touch views.
		if (listenFragment.getActivity() == null || listenFragment.getActivity().isFinishing()) {
			return;
		}
		if("com.drasato.listen.update".equals(intent.getAction())){
			listenFragment.handleUpdate(intent);
		}else {
			// The system STOP_PLAY action is handled exactly like the app's own stop broadcast.
			if("com.drasato.listen.stop".equals(intent.getAction()) || "android.intent.action.STOP_PLAY".equals(intent.getAction())){
				int index = intent.getIntExtra("index", listenFragment.currentIndex);
				// The broadcast index is adopted only when it is below totalCount; larger
				// values keep the current position, and so does a missing extra.
				if(index < listenFragment.totalCount){
					listenFragment.currentIndex = index;
				}
				listenFragment.refreshPlayState();
				listenFragment.playToggle.setChecked(false);
			}else if("com.drasato.listen.play".equals(intent.getAction())){
				((ActivityListenStudy)listenFragment.getActivity()).startPlayback();
				listenFragment.playToggle.setChecked(true);
			}else if("com.drasato.listen.3gnotice".equals(intent.getAction())){
				listenFragment.show3gNotice();
			} else {
				// A headset plug while the fragment is visible only unchecks the toggle and
				// returns without a reload. Any other action stops host playback when the fragment
				// is visible, and in both the visible and hidden cases falls through to the reload
				// below.
				if (listenFragment.getUserVisibleHint()){
					if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
						listenFragment.playToggle.setChecked(false);
						return;
					} else if(listenFragment.getActivity()!= null){
						((ActivityListenStudy) listenFragment.getActivity()).stopPlayback();
					}
				}
				// A missing bookid extra keeps the current book.
				listenFragment.bookId = intent.getIntExtra("bookid", listenFragment.bookId);
				listenFragment.playToggle.setBackgroundDrawable(listenFragment.getResources().getDrawable(R.drawable.icon_player_play));
				listenFragment.playToggle.setChecked(true);
				if (listenFragment.player != null)
				{
					listenFragment.player.pause();
				}
				// The index is recomputed and the stopped flag and progress are cleared before any
				// reload starts.
				listenFragment.currentIndex = listenFragment.computeCurrentIndex();
				listenFragment.stopped = false;
				listenFragment.progressBar.setProgress(0);
				// The list is reloaded only when the broadcast type matches this fragment's type;
				// a missing type extra counts as 0.
				if(listenFragment.type == intent.getIntExtra("type", 0)){
					NBSAsyncTaskInstrumentation.execute(listenFragment.new LoadTask(), "");
				}
			}
		}
	}
}
