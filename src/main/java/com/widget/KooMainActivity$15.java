package com.widget;

import com.melmenix.ChatMessage;

/**
 * Shows a chat message's content and sender as a barrage entry on the activity.
 */
class KooMainActivity$15 implements Runnable {
	final KooMainActivity activity;
	final ChatMessage chatEntity;

	KooMainActivity$15(KooMainActivity activity2, ChatMessage chatEntity2) {
		this.activity=activity2;
		this.chatEntity= chatEntity2;
	}

	@Override
	public void run() {
		activity.addBarrageMsg(chatEntity.getContent(),chatEntity.getSender() );
	}

}
