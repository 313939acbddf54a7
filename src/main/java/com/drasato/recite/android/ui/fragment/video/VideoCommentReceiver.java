/*
 * Broadcast receiver that reloads a video comment fragment from the start. It clears the loaded
 * comments, resets the page counter to 0 and requests comments again with a fresh callback.
 */
package com.drasato.recite.android.ui.fragment.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;

class VideoCommentReceiver extends BroadcastReceiver {

    final VideoCommentFragment fragment;

    VideoCommentReceiver(VideoCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        VdsAgent.onBroadcastReceiver(this,context,intent);
        // Items and page are reset before the request, so the response fills an empty list
        // starting from page 0 instead of extending the old one.
        fragment.items.clear();
        fragment.page = 0;
        // fragment.new builds the inner CommentCallback bound to this fragment instance.
        fragment.requestComments(fragment.new CommentCallback());
    }
}
