// Stands in for the app server's follow-read records (UPLOAD_WORD_SPEAK_DATA, /user/shengtong/data):
// WordSpeakULService sends the user's not yet uploaded scores as jsonData, a JSON list of
// WordSpeakModel {wordId, word, stScore, adjustScore, testDate, stFilePath}; the newest record per
// word is kept for the user. State: <data>/wordspeak.json.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class WordSpeakApi {
    static class Records {
        /** uid -> wordId -> the word's last record {wordId, word, stScore, adjustScore, testDate} */
        Map<String, Map<String, Map<String, Object>>> byUid = new HashMap<String, Map<String, Map<String, Object>>>();
    }

    private final ReciteServer server;
    private final Records state;

    WordSpeakApi(ReciteServer server) {
        this.server = server;
        this.state = server.load("wordspeak", Records.class, new Records());
        for (String v : new String[]{"/v1", "/v2"}) {
            // -> BaseModel
            server.route(v + "/user/shengtong/data", ReciteServer.SIGN | ReciteServer.LOGIN, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) {
                    return upload(call.uid(), call.param("jsonData"));
                }
            });
        }
    }

    private synchronized Object upload(int uid, String jsonData) {
        JsonElement parsed;
        try {
            parsed = new JsonParser().parse(jsonData);
        } catch (RuntimeException e) {
            return ReciteServer.reply(1, "数据格式错误", null);
        }
        if (!parsed.isJsonArray() || parsed.getAsJsonArray().size() == 0) {
            return ReciteServer.reply(1, "数据格式错误", null);
        }
        Map<String, Map<String, Object>> records = state.byUid.get(String.valueOf(uid));
        if (records == null) {
            records = new LinkedHashMap<String, Map<String, Object>>();
            state.byUid.put(String.valueOf(uid), records);
        }
        for (JsonElement e : parsed.getAsJsonArray()) {
            JsonObject r = e.getAsJsonObject();
            if (!r.has("wordId") || r.get("wordId").getAsInt() <= 0) {
                return ReciteServer.reply(1, "数据格式错误", null);
            }
            String wordId = String.valueOf(r.get("wordId").getAsInt());
            Map<String, Object> old = records.get(wordId);
            long testDate = r.has("testDate") ? r.get("testDate").getAsLong() : 0;
            if (old != null && ((Number) old.get("testDate")).longValue() > testDate) {
                continue;
            }
            records.put(wordId, ReciteServer.map("wordId", r.get("wordId").getAsInt(),
                    "word", r.has("word") ? r.get("word").getAsString() : "",
                    "stScore", r.has("stScore") ? r.get("stScore").getAsInt() : 0,
                    "adjustScore", r.has("adjustScore") ? r.get("adjustScore").getAsInt() : 0,
                    "testDate", testDate));
        }
        server.save("wordspeak", state);
        return ReciteServer.ok(null);
    }

    /** The user's kept score (adjustScore) for the word, or -1. */
    public synchronized int scoreOf(int uid, int wordId) {
        Map<String, Map<String, Object>> records = state.byUid.get(String.valueOf(uid));
        Map<String, Object> r = records == null ? null : records.get(String.valueOf(wordId));
        return r == null ? -1 : ((Number) r.get("adjustScore")).intValue();
    }
}
