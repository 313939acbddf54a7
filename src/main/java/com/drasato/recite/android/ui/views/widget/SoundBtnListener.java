package com.drasato.recite.android.ui.views.widget;

/**
 * Refreshes the owning button each time its start callback fires.
 */
class SoundBtnListener implements SoundBtnView.StartListener {
    final SoundBtnView owner;

    SoundBtnListener(final SoundBtnView owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        this.owner.refresh();
    }
}
