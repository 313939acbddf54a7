// Stand-in for the Koo live-classroom SDK's obfuscated replay record (com.d.a); not served. One
// replay event, parsed from the JSON text the replay server sends: {"time":ms,"type":n,"data":{...}}.
// Types: 1 show page, 2 shape, 3/4/8 media, 5 laser pen, 9 clear shapes.
package com.d.a;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PlayBackEntry {
    private final String time;
    private final int type;
    private final Object data;

    public PlayBackEntry(String time, int type, Object data) {
        this.time = time;
        this.type = type;
        this.data = data;
    }

    public String getTime() { return time; }
    public int getType() { return type; }
    public Object getData() { return data; }

    /** One record, or null when the text is not one. */
    public static PlayBackEntry parse(String text) {
        try {
            JSONObject o = new JSONObject(text);
            String time = String.valueOf(o.optLong("time"));
            int type = o.optInt("type");
            JSONObject d = o.optJSONObject("data");
            Map<String, Object> m = d == null ? new HashMap<String, Object>() : toMap(d);
            Object data;
            switch (type) {
                case 1:
                    data = new PageRef(String.valueOf(m.get("PageID")));
                    PlayBackCache.putPage(time, String.valueOf(m.get("PageID")));
                    break;
                case 2:
                    data = new ShapeRef(m);
                    break;
                case 3:
                case 4:
                case 8:
                    data = new VideoInfo(m);
                    break;
                case 5:
                    data = new PenInfo(m.get("pen"));
                    break;
                case 9:
                    data = new ShapeClear(m);
                    break;
                default:
                    data = m;
            }
            return new PlayBackEntry(time, type, data);
        } catch (Exception e) {
            return null;
        }
    }

    static Map<String, Object> toMap(JSONObject o) throws Exception {
        Map<String, Object> m = new HashMap<String, Object>();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            m.put(k, plain(o.get(k)));
        }
        return m;
    }

    private static Object plain(Object v) throws Exception {
        if (v instanceof JSONObject) {
            return toMap((JSONObject) v);
        }
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            List<Object> l = new ArrayList<Object>();
            for (int i = 0; i < a.length(); i++) {
                l.add(plain(a.get(i)));
            }
            return l;
        }
        return v;
    }
}
