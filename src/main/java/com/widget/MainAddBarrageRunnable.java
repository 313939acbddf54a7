/*
 * Shows one chat message in the main activity's barrage, passing its content and sender, as a
 * queueable Runnable.
 */
package com.widget;

import com.melmenix.ChatMessage;

class MainAddBarrageRunnable implements Runnable {
	final KooMainActivity activity;
	final ChatMessage chatEntity;

	MainAddBarrageRunnable(KooMainActivity activity, ChatMessage chatEntity) {
		this.activity=activity;
		this.chatEntity= chatEntity;
	}

	@Override
	public void run() {
		activity.addBarrageMsg(chatEntity.getContent(),chatEntity.getSender() );
	}

}
