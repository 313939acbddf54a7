/*
 * Holds a URL, title and content and, when run, only writes all three to the debug log; nothing
 * else is done with them.
 */
package com.drasato.recite.android.ui.activity.team;

import com.drasato.recite.util.Logger;

class ShareCallbackRunnable implements Runnable {
  final GroupActivity.GroupJsBridge jsBridge;
  final String url;
  final String title;
  final String content;

  ShareCallbackRunnable(GroupActivity.GroupJsBridge jsBridge, String url, String title, String content) {
    this.jsBridge = jsBridge;
    this.url = url;
    this.title = title;
    this.content = content;
  }

  @Override
  public void run() {
    // Each value is appended after a fixed prefix and label, so a null value appears as the text
    // null.
    Logger.debug("js\u8c03\u7528java,\u8fd4\u56de\u8981\u5206\u4eab\u7684URL: " + url + " ,title: " + title
        + " ,content: " + content);
  }
}
