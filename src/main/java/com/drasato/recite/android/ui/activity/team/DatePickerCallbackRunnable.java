/*
 * Built by GroupDateSetListener; passes the formatted date to the page's callbackDate2Web through
 * the activity's loadUrl.
 */
package com.drasato.recite.android.ui.activity.team;

class DatePickerCallbackRunnable implements Runnable {
    final GroupDateSetListener owner;
    final String date;


    DatePickerCallbackRunnable(GroupDateSetListener owner, String s) {
        this.owner = owner;
        date = s;
    }

    @Override
    public void run() {
        owner.activity.loadUrl(String.format("javascript:callbackDate2Web('" + date + "')"));
    }
}
