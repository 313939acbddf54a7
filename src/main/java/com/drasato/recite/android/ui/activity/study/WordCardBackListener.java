/*
 * Handles the title bar's back button: the card list activity gets the first chance to handle it
 * and finishes only when handleBackPressed returns false.
 */
package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.android.ui.views.widget.MainTitleView;

class WordCardBackListener implements MainTitleView.OnBackListener {

    final WordCardListActivity activity;

    WordCardBackListener(WordCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {

        if(!this.activity.handleBackPressed()){
            this.activity.finish();
        }
    }
}
