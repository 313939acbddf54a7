// Stand-in for the Koo live-classroom SDK's MessageTypeConfig (the kinds of text the live server
// puts at the top of the screen); not served. Written from KooWhiteBFullSActivity.
package com.widget;

public class MessageTypeConfig {
    /** A user was blocked. */
    public static final int SENDMSGTYPE_LAHEI = 2;
    /** A message put on screen by the teacher. */
    public static final int SENDMSGTYPE_SHANGPING = 3;
}
