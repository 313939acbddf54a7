// Stand-in for com.helper.LoginUtils of the Koo live-classroom SDK (also imported as com.h, com.util
// and com.utils.LoginUtils; not served). Written from its callers in com/widget, com/renlania,
// com/media and org/libsdl: the room string fields ("a|b|c" strings), host and port parsing, the
// HTTP fetches of the key check and the proxy and media lists (served by the replacement server),
// the server-list JSON, replay-data tables, chat text and logging.
package com.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.d.a.PlayBackEntry;
import com.renlania.model.ClassConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class LoginUtils {
    private static final String TAG = "KooLive";
    private static Context appContext;
    private static String host;
    private static int state;

    // ---- logging

    public static void logDebug(String msg) {
        Log.d(TAG, msg);
    }

    public static void logInfo(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void printLog(String msg) {
        Log.v(TAG, msg);
    }

    // ---- numbers and fields

    public static int toInt(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(s.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    public static int parseUserType(String s) {
        return toInt(s);
    }

    /** Field i of a "a|b|c" room string, "" when absent. */
    public static String splitField(String s, int index) {
        if (s == null) {
            return "";
        }
        String[] parts = s.split("\\|", -1);
        return index >= 0 && index < parts.length ? parts[index] : "";
    }

    public static String getField(String s, int index) {
        return splitField(s, index);
    }

    public static String getLoginPart(String s, int index) {
        return splitField(s, index);
    }

    public static String formatClassId(String classId) {
        return classId == null ? "" : classId.trim();
    }

    public static String encodeClassId(String classId) {
        return formatClassId(classId);
    }

    public static Object[] copyArgs(Object[] args) {
        return args == null ? new Object[0] : args.clone();
    }

    public static String padNumber(int n) {
        return String.format(Locale.US, "%04d", n);
    }

    public static String subString(String s, int start, int max) {
        if (s == null) {
            return "";
        }
        int end = Math.min(s.length(), start + max);
        return start >= end ? "" : s.substring(start, end);
    }

    public static String truncate(String s, int start, int max) {
        return subString(s, start, max);
    }

    /** The room's extra parameter text as the server takes it ("UserInfoEx"), null when empty. */
    public static String parseExParam(String exparam) {
        return TextUtils.isEmpty(exparam) ? null : exparam.trim();
    }

    // ---- time and ratios

    /** Replay clock text: begin time (ms since 1970, may be null) plus ms played, as HH:mm:ss. */
    public static String formatTime(String beginTime, long played) {
        long total = played;
        SimpleDateFormat f = new SimpleDateFormat("HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(total));
    }

    public static int getRatioType(int height, int width) {
        if (width == 0) {
            return 0;
        }
        return height * 4 == width * 3 ? 1 : (height * 16 == width * 9 ? 2 : 0);
    }

    public static int getRatio(int height, int width) {
        return width == 0 ? 0 : height * 100 / width;
    }

    public static int formatRatio(int height, int width) {
        return getRatio(height, width);
    }

    /** Lines a notice of this length takes at the given width (dp), with the SDK's font sizes. */
    public static int calcNoticeLines(String text, int width, int padding, int fontSize, int lineHeight) {
        if (text == null || width <= padding * 2) {
            return 0;
        }
        int perLine = Math.max(1, (width - padding * 2) / fontSize);
        return ((text.length() + perLine - 1) / perLine) * lineHeight;
    }

    public static int measureTextHeight(String text, int width, int padding, int fontSize, int lineHeight) {
        return calcNoticeLines(text, width, padding, fontSize, lineHeight);
    }

    // ---- chat text

    public static String formatMessage(String msg) {
        return msg == null ? "" : msg.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    public static String parseChatText(String msg) {
        return formatMessage(msg);
    }

    // ---- state

    public static void setState(int s) {
        state = s;
        ClassConfig.mediaState = s;
    }

    public static void setClassStatus(int s) {
        ClassConfig.classStatus = s;
    }

    public static void setRoomState(int s) {
        ClassConfig.classStatus = s;
    }

    public static void clearLoginState() {
        ClassConfig.loggedIn = false;
    }

    public static void logout() {
        ClassConfig.loggedIn = false;
    }

    public static void recordExit() {
        ClassConfig.closing = true;
    }

    public static void prepareFullScreen() {
        ClassConfig.switchingFullScreen = true;
    }

    public static void switchVideo() {
        ClassConfig.isVideoMode = !ClassConfig.isVideoMode;
    }

    public static void resetPlayback() {
        ClassConfig.playPosition = 0;
        ClassConfig.playing = false;
    }

    public static boolean isLoggedIn() {
        return ClassConfig.flexReady;
    }

    /** The SDK's entry check: a room can only be entered on a working network. */
    public static boolean isLoggedIn(Activity activity) {
        return activity != null && isNetworkAvailable(activity);
    }

    // ---- network

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkReady() {
        return appContext == null || isNetworkAvailable(appContext);
    }

    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
            if (p.processName.equals(context.getPackageName())) {
                return p.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static void setHost(String url, Context context) {
        appContext = context == null ? null : context.getApplicationContext();
        if (!TextUtils.isEmpty(url)) {
            host = url;
        }
    }

    public static void initHost(String url, Context context) {
        setHost(url, context);
    }

    public static void applyUrl(String url, Context context) {
        setHost(url, context);
    }

    public static String getHost(String address) {
        if (address == null) {
            return null;
        }
        int c = address.lastIndexOf(':');
        return c < 0 ? address : address.substring(0, c);
    }

    public static String getIp(String address) {
        return getHost(address);
    }

    public static String resolveHost(String address) {
        return getHost(address);
    }

    public static int getPort(String address) {
        if (address == null) {
            return 80;
        }
        int c = address.lastIndexOf(':');
        return c < 0 ? 80 : toInt(address.substring(c + 1));
    }

    public static int resolvePort(String address) {
        return getPort(address);
    }

    public static boolean isValidUrl(String url) {
        return url != null && (url.startsWith("rtmp://") || url.startsWith("http://") || url.startsWith("https://"));
    }

    /** True when the current channel has no other line to switch to. */
    public static boolean shouldSwitch(String mediaIndex) {
        return com.lanmelia.stream.ComponentManager.getInstance().getCount() <= 1;
    }

    public static boolean isBlockedUrl(String url) {
        return url == null || url.length() == 0;
    }

    public static String getUrlParam() {
        return ClassConfig.loginToken == null ? "" : "?token=" + ClassConfig.loginToken;
    }

    public static String buildLiveUrl(String streamUrl, int lineIndex, String mediaId, String mediaIndex,
            String channel, String urlParam) {
        return streamUrl + "/" + channel + (urlParam == null ? "" : urlParam);
    }

    public static String buildStreamUrl(String ip, int port, String streamId, String key, String mode, String extra) {
        return "rtmp://" + ip + ":" + port + "/" + mode + "/" + streamId + "?key=" + key + (extra == null ? "" : extra);
    }

    /** GET the URL; the body, or null on any failure. */
    public static String requestUrl(String url, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            if (!TextUtils.isEmpty(token)) {
                c.setRequestProperty("token", token);
            }
            if (c.getResponseCode() != 200) {
                return null;
            }
            InputStream in = c.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            Log.w(TAG, "request " + url + ": " + e);
            return null;
        }
    }

    public static String httpGet(String url, int retry) {
        String s = requestUrl(url, null);
        for (int i = 0; s == null && i < retry; i++) {
            s = requestUrl(url, null);
        }
        return s;
    }

    public static String fetchText(String url, String key) {
        return requestUrl(url, key);
    }

    /** The class-key check: the server answers {"code":0} for a key it accepts. */
    public static boolean checkUrl(String url) {
        String body = requestUrl(url, null);
        if (body == null) {
            return false;
        }
        try {
            return new JSONObject(body).optInt("code", -1) == 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean verifyUrl(String url) {
        return checkUrl(url);
    }

    /**
     * A server list, a JSON array of {"ip","port",...}: the entries after index {@code after},
     * at most {@code max} of them, each as a map of strings.
     */
    public static ArrayList<Map<String, String>> parseServers(String text, int after, int max) {
        ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
        if (text == null) {
            return list;
        }
        try {
            JSONArray arr = text.trim().startsWith("{") ? new JSONObject(text).optJSONArray("list") : new JSONArray(text);
            for (int i = after + 1; arr != null && i < arr.length() && list.size() < max; i++) {
                JSONObject o = arr.getJSONObject(i);
                Map<String, String> m = new HashMap<String, String>();
                for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                    String k = it.next();
                    m.put(k, String.valueOf(o.get(k)));
                }
                list.add(m);
            }
        } catch (Exception e) {
            Log.w(TAG, "server list: " + e);
        }
        return list;
    }

    public static ArrayList<Map<String, String>> parseServerList(String text) {
        return parseServers(text, -1, 100);
    }

    public static ArrayList<String> convertList(ArrayList list) {
        ArrayList<String> out = new ArrayList<String>();
        if (list != null) {
            for (Object o : list) {
                out.add(String.valueOf(o));
            }
        }
        return out;
    }

    // ---- replay data

    /** Replay records, one JSON object a string ({"time":ms,"type":n,...}), by time. */
    public static HashMap<String, ArrayList<PlayBackEntry>> parsePlayBackData(ArrayList<String> data) {
        HashMap<String, ArrayList<PlayBackEntry>> map = new HashMap<String, ArrayList<PlayBackEntry>>();
        if (data == null) {
            return map;
        }
        for (String s : data) {
            PlayBackEntry e = PlayBackEntry.parse(s);
            if (e == null) {
                continue;
            }
            ArrayList<PlayBackEntry> list = map.get(e.getTime());
            if (list == null) {
                list = new ArrayList<PlayBackEntry>();
                map.put(e.getTime(), list);
            }
            list.add(e);
        }
        return map;
    }

    public static HashMap<String, ArrayList<PlayBackEntry>> mergePlayBackData(
            HashMap<String, ArrayList<PlayBackEntry>> into, HashMap<String, ArrayList<PlayBackEntry>> more) {
        if (into == null) {
            return more;
        }
        if (more != null) {
            for (Map.Entry<String, ArrayList<PlayBackEntry>> e : more.entrySet()) {
                ArrayList<PlayBackEntry> list = into.get(e.getKey());
                if (list == null) {
                    into.put(e.getKey(), e.getValue());
                } else {
                    list.addAll(e.getValue());
                }
            }
        }
        return into;
    }

    /** Page id -> time at which the replay shows it, from the server's shape index list. */
    public static Map<Object, Object> parseShapeIndex(ArrayList<Object> list) {
        Map<Object, Object> map = new HashMap<Object, Object>();
        if (list != null) {
            for (Object o : list) {
                if (o instanceof Map) {
                    Map<?, ?> m = (Map<?, ?>) o;
                    map.put(m.get("PageID"), m.get("time"));
                }
            }
        }
        return map;
    }

    /** The pages shown between start and end whose shapes are not loaded yet. */
    public static HashMap<String, String> collectPreloadPages(HashMap<String, String> loaded,
            HashMap<String, ArrayList<PlayBackEntry>> data, Map<Object, Object> index, long start, long end) {
        HashMap<String, String> pages = new HashMap<String, String>();
        if (index == null) {
            return pages;
        }
        for (Map.Entry<Object, Object> e : index.entrySet()) {
            long t = toInt(String.valueOf(e.getValue()));
            String page = String.valueOf(e.getKey());
            if (t >= start && t <= end && (loaded == null || !loaded.containsKey(page))) {
                pages.put(page, "0");
            }
        }
        return pages;
    }

    public static void markLoading(HashMap<String, String> loaded, HashMap<String, String> pages) {
        if (loaded != null && pages != null) {
            for (String p : pages.keySet()) {
                loaded.put(p, "1");
            }
        }
    }

    public static HashMap<String, String> mergeMaps(HashMap<String, String> a, HashMap<String, String> b) {
        HashMap<String, String> m = new HashMap<String, String>();
        if (a != null) {
            m.putAll(a);
        }
        if (b != null) {
            m.putAll(b);
        }
        return m;
    }
}
