/*
 * Reloads a comment list from its first page whenever the broadcast arrives. It empties the
 * fragment's items, resets its page counter to zero and then starts a fresh load with a new
 * callback, so the new first page replaces the old list rather than being appended to it.
 */
package com.drasato.recite.android.ui.activity.koolive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;

class CommentRefreshReceiver extends BroadcastReceiver {
    final KooLiveCommentFragment fragment;

    CommentRefreshReceiver(KooLiveCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        fragment.items.clear();
        fragment.page = 0;
        KooLiveCommentFragment.CommentLoadCallback commentLoadCallback = fragment.new CommentLoadCallback();
        fragment.loadComments(commentLoadCallback);
    }
}
