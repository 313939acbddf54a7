/*
 * Debounced click handler that moves the lock-screen activity to the next word.
 */
package com.drasato.recite.android.ui.activity.listenstudy;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NextWordClickListener extends DebouncingOnClickListener {

    /**
     * Held but not used by the click path.
     */
    final ListenScreenLockActivity_ViewBinding binding;
    final ListenScreenLockActivity activity;

    NextWordClickListener(ListenScreenLockActivity_ViewBinding ListenScreenLockActivity_ViewBinding, ListenScreenLockActivity ListenScreenLockActivity) {
        this.binding = ListenScreenLockActivity_ViewBinding;
        this.activity = ListenScreenLockActivity;
    }

    @Override
    public void doClick(View view) {
        activity.nextWord();
    }
}
