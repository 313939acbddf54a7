// Stand-in for the Koo live-classroom SDK's UserInfoHolder (the entering user's extra parameters
// and permissions); not served. Written from its callers in com/widget and com/renlania. Permissions
// default to allowed ("1") and the deny flags to not denied ("0"); the live server would change them.
package com.renlania.core;

public class UserInfoHolder {
    private static UserInfoHolder instance;

    public static String userInfoEx;
    public static String extraInfo;
    public static String exInfo;
    public static String parsedExParam;
    public static String exParam;
    public static String exParamRaw;
    public static String rawExParam;
    public static String chatPermission = "1";
    public static String handUpPermission = "1";
    public static String redBagPermission = "1";
    public static String speakDenied = "0";
    public static String handUpDenied = "0";
    public static String redBagDenied = "0";
    public static String limitFlag = "0";

    public static synchronized UserInfoHolder getInstance() {
        if (instance == null) {
            instance = new UserInfoHolder();
        }
        return instance;
    }
}
