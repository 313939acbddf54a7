// Stand-in for the Koo live-classroom SDK's InvokeNameMap (the replay client's server-invoke table,
// states and timings); not served. Written from its callers in com/renlania and com/widget.
package com.renlania.data;

import java.util.HashMap;
import java.util.Map;

public class InvokeNameMap {
    // connection states
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_CONNECTED = 1;
    // where a seek time falls against the loaded replay data
    public static final int RESULT_NONE = 0;
    public static final int RESULT_EXACT = 1;
    public static final int RESULT_LEFT = 2;
    public static final int RESULT_RIGHT = 3;
    public static final int RESULT_END = 4;
    public static final int RESULT_NOT_FOUND = 5;

    /** server invoke name -> handler, filled by PlayBackRtmptHandlerServer / PlayBackRtmptServer. */
    public static Map<String, String> names = new HashMap<String, String>();
    public static Map<String, String> invokeNames = new HashMap<String, String>();

    // delays in ms
    public static int delay = 500;
    public static int refreshDelay = 1000;
    public static int resumeDelay = 1000;

    public static boolean recordReady;
    public static boolean backPlayReady;
    public static boolean backPlayActive;
    public static boolean exiting;
    public static boolean resumable = true;
    public static boolean stopReconnect;
    public static int playTime;
}
