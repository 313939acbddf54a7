package com.widget;

import com.widget.Interface.RoomUtils;

 /**
  * A posted task that returns to login with UserExitClass.
  */
 class KooMainActivity$11 implements Runnable{
	final KooMainActivity activity;
	 KooMainActivity$11(KooMainActivity activity2) {
		this.activity=activity2;
	}
	@Override
	public void run() {
		activity.GotoLoginActivity(RoomUtils.ClassStatus.UserExitClass);
	}
	
}
