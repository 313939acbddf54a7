/*
 * Shows one chat message as a barrage line by passing the message's text and sender to the
 * activity's addBarrageMsg when run.
 */
package com.widget;

import com.melmenix.ChatMessage;

	class AddBarrageRunnable implements Runnable {
		final KooLiveVerMainActivity activity;
		final ChatMessage chatEntity;

		AddBarrageRunnable(KooLiveVerMainActivity activity, ChatMessage chatEntity) {
			this.activity = activity;
			this.chatEntity = chatEntity;
		}

		@Override
		public void run() {
			activity.addBarrageMsg(chatEntity.getText(), chatEntity.getSender());
		}
	}
