// Stands in for the live-course platform's HTTP side: QUERYLECIAPPPARAMS (the room a chapter opens,
// with a class key issued for this user and room), the classroom SDK's class-key check, and its
// proxy and media server lists. The live signalling and media servers themselves are not rebuilt:
// the lists name this server, so the classroom's speed tests reach it and its RTMPT client stand-in
// connects to it.
package server;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LiveApi {
    /** Issued class key -> room (class id) it admits to. */
    private final Map<String, String> keys = new HashMap<String, String>();
    /** Room (class id) -> {product id, chapter id} it was opened for. */
    private final Map<String, String[]> rooms = new HashMap<String, String[]>();

    LiveApi(final ReciteServer server) {
        // QUERYLECIAPPPARAMS -> KooLiveAddressModel{code, data: RoomParams{classId, customer, exStr, p, liveType}}
        server.route("/app/queryAppParams", 0, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                return appParams(server, call.param("productId"), call.param("knowId"), call.param("lcUserId"), call.param("lcUserName"));
            }
        });
        // the SDK's class-key check: {code:0} for a key this server issued, else a refusal
        server.route("/live/entry/keyVerif", 0, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                return verify(call.param("k"));
            }
        });
        // server lists, [{ip, port}], fetched with ?roomid= (and isp= for media)
        ReciteServer.Handler list = new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                return servers();
            }
        };
        server.route("/live/proxyList", 0, list);
        server.route("/live/mediaList", 0, list);
        // the room's title and teacher, as the class's signalling gives them to the classroom (roomid)
        server.route("/live/roomInfo", 0, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                return roomInfo(server, call.param("roomid"));
            }
        });
    }

    private synchronized Object appParams(ReciteServer server, String productId, String knowId, String userId, String userName)
            throws ReciteServer.ApiException {
        if (knowId.isEmpty() || userId.isEmpty()) {
            throw new ReciteServer.ApiException(HttpURLConnection.HTTP_BAD_REQUEST, "ParamMissing", "缺少课程或用户");
        }
        String classId = productId + knowId;
        String key = UUID.randomUUID().toString().replace("-", "");
        keys.put(key, classId);
        rooms.put(classId, new String[]{productId, knowId});
        int liveType = 0;
        for (VideoApi.LiveCourse l : server.video.lives) {
            liveType = String.valueOf(l.id).equals(productId) ? l.liveType : liveType;
        }
        Map<String, Object> room = ReciteServer.map("classId", classId, "customer", "koo",
                // logical account (the class key) | user id | user name | role 0 (student)
                "exStr", key + "|" + userId + "|" + userName.replace("|", "") + "|0",
                // no "p" (verify by exStr): the classroom tests p with != "", which a parsed "" passes
                "p", null, "liveType", liveType);
        return ReciteServer.ok(room);
    }

    /** {title: "<course> 第N讲", teacher} of a room this server opened (chapter id = course id * 100 + N). */
    private synchronized Object roomInfo(ReciteServer server, String roomId) throws ReciteServer.ApiException {
        String[] room = rooms.get(roomId);
        if (room != null) {
            for (VideoApi.LiveCourse l : server.video.lives) {
                if (String.valueOf(l.id).equals(room[0]) || String.valueOf(l.productId).equals(room[0])) {
                    long chapter = Long.parseLong(room[1]) - l.id * 100L;
                    return ReciteServer.ok(ReciteServer.map("title", l.name + " 第" + chapter + "讲", "teacher", l.teacher));
                }
            }
        }
        throw new ReciteServer.ApiException(HttpURLConnection.HTTP_NOT_FOUND, "NotFound", "房间不存在");
    }

    /** The SDK writes the key straight before "random=...", so the key is what precedes it. */
    private synchronized Object verify(String k) {
        int r = k.indexOf("random=");
        String key = r < 0 ? k : k.substring(0, r);
        return keys.containsKey(key) ? ReciteServer.ok(keys.get(key)) : ReciteServer.reply(1, "课堂密钥无效", null);
    }

    private static List<Map<String, Object>> servers() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        list.add(ReciteServer.map("ip", "127.0.0.1", "port", ReciteServer.port()));
        return list;
    }
}
