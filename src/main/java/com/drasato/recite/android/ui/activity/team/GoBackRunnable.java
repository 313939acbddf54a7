/*
 * Asks the page loaded in GroupActivity to run its goback function through loadUrl.
 */
package com.drasato.recite.android.ui.activity.team;

class GoBackRunnable implements Runnable {
	final GroupActivity activity;
	
	GoBackRunnable(GroupActivity activity){
		this.activity = activity;
	}
    @Override
    public void run() {
        activity.loadUrl(String.format("javascript:goback()"));
    }
}
