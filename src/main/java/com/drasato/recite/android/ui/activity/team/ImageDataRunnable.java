/*
 * Passes image data to the page by calling getImgData through the owner's activity's loadUrl. The
 * string is escaped first so it fits inside a single-quoted script literal.
 */
package com.drasato.recite.android.ui.activity.team;

import java.util.Locale;

class ImageDataRunnable implements Runnable {
    final GroupUploadCallback owner;
    final String imageData;


    ImageDataRunnable(GroupUploadCallback owner, String s) {
        this.owner = owner;
        imageData = s;
    }

    @Override
    public void run() {
        owner.activity.loadUrl("javascript:getImgData('" + escapeJs(String.valueOf(imageData)) + "')");
    }

    private static String escapeJs(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '%' || c == '<' || c == '>'
                    || c == '\u2028' || c == '\u2029') {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
