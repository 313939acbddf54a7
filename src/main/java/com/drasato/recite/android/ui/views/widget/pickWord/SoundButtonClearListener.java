/*
 * When the sound button finishes playing, this hands control back to owner.consumePlayCount, the
 * same step AutoPlayTask takes once the auto-play count has loaded.
 */
package com.drasato.recite.android.ui.views.widget.pickWord;

import com.drasato.recite.android.ui.views.widget.SoundBtnView;

class SoundButtonClearListener implements SoundBtnView.CompleteListener {

    final WordPopupWindow owner;

    SoundButtonClearListener(WordPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        owner.consumePlayCount();
    }

}
