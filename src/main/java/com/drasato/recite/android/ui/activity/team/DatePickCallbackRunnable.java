/*
 * Sends the chosen date string to the page by calling callbackDate2Web, wrapped in single quotes,
 * through the owning GroupActivity's loadUrl.
 */
package com.drasato.recite.android.ui.activity.team;

class DatePickCallbackRunnable implements Runnable {
    final DatePickerConfirmListener owner;
    final String date;

    DatePickCallbackRunnable(DatePickerConfirmListener owner, String s) {
        this.owner = owner;
        date = s;
    }

    @Override
    public void run() {
        owner.activity.loadUrl(String.format("javascript:callbackDate2Web('" + date + "')"));
    }
}
