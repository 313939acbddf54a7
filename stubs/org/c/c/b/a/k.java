// Stand-in for the obfuscated Red5-style RTMPT client (org.c.c.b.a.k) of the Koo live-classroom
// SDK. Server messages reach the listener on the connection's one receiving thread, in order: an
// answer to a call made while the listener handles a message comes after that handling returns.
// The live signalling server is not rebuilt: connecting reports "connect" to the listener, and
// the entry calls get the answers a class server sends (the names the client's ClassConfig.methodMap
// maps): GetFlexVerRq -> GetFlexVerRs, UserRq -> UserRs [user id, ip], UserEnterRq -> EnableEnter
// {ClassMode 1 (class on, no teacher yet), classMediaType 1 (board + teacher info)}. After entering:
// DocsAllRq -> DocsAllRs [no documents], GetChatMsgRq -> GetChatMsgACK [the room's chat so far], and
// SendChat is kept in the room's chat and sent to everyone in the room (ChatBC), as a class server
// relays chat; GetRoomInfoRq -> GetRoomInfoRs {title, userInfoArray [teacher]} from the room the
// platform opened (the replacement server's /live/roomInfo), and to the classroom (which entered with
// UserEnterRq) UserInNotify of that teacher (user 0, type 1, no audio or video), as a class server
// announces the users in the room; SetPraise (of the teacher) is answered SetPraiseRs {result "1"} and
// sent on to everyone in the room as PraiseBC [teacher's db id, the room's count, sender's name], or
// {result "0"} (too soon) within 10 s of the sender's last; a teacher's StartVoting / StopVoting goes
// on to the others in the room and each voteDecide to everyone in it, as the class server relays them.
// The big class (LiveVerRtmptClient) and its chat module (ChatRtmptClient, on the CHAT_APP app) sign in
// with UserInfo {ClassID, UserName ...}: they join that room and get LoginRs / ChatLoginRs {result OK};
// the big class then asks GetRoomInfoRq as above, and a SendChat on a chat connection is kept in the
// room's chat and sent to every chat connection in the room (ChatBCEx). Other invokes (heartbeat,
// gifts ...) get no answer. Rooms live in this process only. Written from the callers in
// com/renlania/rtmptclient and com/widget/KooMainActivity, KooLiveVerMainActivity.
package org.c.c.b.a;

import org.c.c.c.d;
import org.c.c.c.e;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;

public class k {
    private volatile boolean connected;
    private volatile e listener;
    private static int users;
    /** ClassID -> the clients in the room, and the room's chat [{message, userName, sendTime, userType}]. */
    private static final Map<String, List<k>> rooms = new HashMap<String, List<k>>();
    private static final Map<String, List<Map<String, Object>>> chats = new HashMap<String, List<Map<String, Object>>>();
    /** ClassID -> the praises its teacher has had. */
    private static final Map<String, Integer> praises = new HashMap<String, Integer>();
    private String room = "";
    private String userName = "";
    private String userId = "";
    /** Whether this is a chat-server connection (the big class's chat module) rather than the class's signalling. */
    private boolean chatApp;
    /** Whether this connection entered the class with UserEnterRq (the classroom), and when it last praised. */
    private boolean entered;
    private long praised;
    /** The connection's one receiving thread (from connect to disconnect). */
    private volatile ExecutorService receiver;

    /** Default connection parameters for host:port/app. */
    public Map<String, Object> makeDefaultConnectionParams(String host, int port, String app, Object param) {
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("app", app);
        m.put("tcUrl", "rtmpt://" + host + ":" + port + "/" + app);
        m.put("objectEncoding", 3);
        m.put("param", param);
        return m;
    }

    /** Whether to use a service provider for server calls; nothing calls back here. */
    public void a(boolean serviceProvider) {
    }

    /** Connect, then tell the listener on the connection's receiving thread. */
    public void connect(String host, int port, Map<String, Object> params, final e listener, Object[] args) {
        connected = true;
        this.listener = listener;
        chatApp = params != null && com.renlania.model.ClassConfig.CHAT_APP.equals(params.get("app"));
        if (args != null && args.length > 0 && args[0] instanceof Map) {
            Map<?, ?> login = (Map<?, ?>) args[0];
            join(String.valueOf(login.get("ClassID")), String.valueOf(login.get("UserName")));
        } else {
            join(room, userName);
        }
        receiver = Executors.newSingleThreadExecutor(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "RTMPT");
                t.setDaemon(true);
                return t;
            }
        });
        send(new d("connect", null));
    }

    /** Puts this connection in the class's room (leaving the one it was in). */
    private void join(String classId, String name) {
        synchronized (k.class) {
            if (rooms.containsKey(room)) {
                rooms.get(room).remove(this);
            }
            room = classId;
            userName = name;
            if (!rooms.containsKey(room)) {
                rooms.put(room, new ArrayList<k>());
                chats.put(room, new ArrayList<Map<String, Object>>());
            }
            rooms.get(room).add(this);
        }
    }

    /** Invoke a server method: the entry calls are answered on the receiving thread, after this call returns; the rest get none. */
    public void invoke(String method, Object[] params, e callback) {
        Object[] answer = null;
        String name = null;
        if ("GetFlexVerRq".equals(method)) {
            name = "GetFlexVerRs";
            answer = new Object[]{"2016083001"};
        } else if ("UserRq".equals(method)) {
            synchronized (k.class) {
                users++;
                userId = String.valueOf(users);
                answer = new Object[]{userId, "127.0.0.1"};
            }
            name = "UserRs";
        } else if ("UserInfo".equals(method) && params != null && params.length > 0 && params[0] instanceof Map) {
            Map<?, ?> login = (Map<?, ?>) params[0];
            join(String.valueOf(login.get("ClassID")), String.valueOf(login.get("UserName")));
            synchronized (k.class) {
                users++;
                userId = String.valueOf(users);
            }
            Map<String, Object> result = new HashMap<String, Object>();
            result.put("result", "OK");
            result.put("type", "");
            name = chatApp ? "ChatLoginRs" : "LoginRs";
            answer = new Object[]{result};
        } else if ("UserEnterRq".equals(method)) {
            entered = true;
            Map<String, Object> room = new HashMap<String, Object>();
            room.put("ClassMode", "1");
            room.put("classMediaType", "1");
            name = "EnableEnter";
            answer = new Object[]{room};
        } else if ("DocsAllRq".equals(method)) {
            name = "DocsAllRs";
            answer = new Object[]{new ArrayList<Object>()};
        } else if ("GetChatMsgRq".equals(method)) {
            name = "GetChatMsgACK";
            synchronized (k.class) {
                answer = new Object[]{new ArrayList<Map<String, Object>>(chats.get(this.room))};
            }
        } else if ("GetRoomInfoRq".equals(method)) {
            roomInfo();
        } else if ("SendChat".equals(method) && params != null && params.length > 0 && params[0] instanceof Map) {
            chat(String.valueOf(((Map<?, ?>) params[0]).get("chatMsg")));
        } else if ("SetPraise".equals(method) && params != null && params.length > 0) {
            praise(String.valueOf(params[0]));
        } else if ("StartVoting".equals(method) || "StopVoting".equals(method) || "voteDecide".equals(method)) {
            relay(method, params, !"voteDecide".equals(method));
        }
        if (name == null) {
            return;
        }
        send(new d(name, answer));
    }

    /** Asks the platform for the room's title and teacher, then answers GetRoomInfoRs; none when it doesn't know the room. */
    private void roomInfo() {
        final String url = com.renlania.data.AppConfig.getInstance().getBaseUrl() + "/roomInfo?roomid=" + room;
        new Thread(new Runnable() {
            public void run() {
                try {
                    java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
                    if (c.getResponseCode() != 200) {
                        return;
                    }
                    java.io.Reader in = new java.io.InputStreamReader(c.getInputStream(), "UTF-8");
                    com.google.gson.JsonObject data = new com.google.gson.JsonParser().parse(in).getAsJsonObject().getAsJsonObject("data");
                    in.close();
                    Map<String, Object> teacher = new HashMap<String, Object>();
                    teacher.put("name", data.get("teacher").getAsString());
                    teacher.put("headImg", "");
                    ArrayList<Object> users = new ArrayList<Object>();
                    users.add(teacher);
                    Map<String, Object> info = new HashMap<String, Object>();
                    info.put("title", data.get("title").getAsString());
                    info.put("userInfoArray", users);
                    send(new d("GetRoomInfoRs", new Object[]{info}));
                    if (entered) {
                        Map<String, Object> user = new HashMap<String, Object>();
                        user.put("UserID", "0");
                        user.put("UserName", teacher.get("name"));
                        user.put("UserDBID", "0");
                        user.put("mediaIndex", "");
                        user.put("UserType", "1");
                        user.put("SpeakStatus", "0");
                        user.put("OpenCameraStatus", "0");
                        user.put("AudioDeviceStatus", "0");
                        user.put("VideoDeviceStatus", "0");
                        send(new d("UserInNotify", new Object[]{user}));
                    }
                } catch (Exception e) {
                    // the platform is unreachable: no room info, as from a silent server
                }
            }
        }, "RTMPT").start();
    }

    /** Keeps the message in the room's chat and sends it to everyone in the room. */
    private void chat(String text) {
        String time = new SimpleDateFormat("HH:mm:ss").format(new Date());
        Map<String, Object> kept = new HashMap<String, Object>();
        kept.put("message", text);
        kept.put("userName", userName);
        kept.put("sendTime", time);
        kept.put("userType", "0");
        Map<String, Object> account = new HashMap<String, Object>();
        account.put("vip", "0");
        account.put("dev", "android");
        Map<String, Object> sent = new HashMap<String, Object>();
        sent.put("chatMsg", text);
        sent.put("userName", userName);
        sent.put("sendTime", time);
        sent.put("userType", "0");
        sent.put("userId", userId);
        sent.put("dev", "android");
        sent.put("userAccount", account);
        List<k> everyone;
        synchronized (k.class) {
            chats.get(room).add(kept);
            everyone = new ArrayList<k>(rooms.get(room));
        }
        for (k other : everyone) {
            if (other.chatApp == chatApp) {
                other.send(new d(chatApp ? "ChatBCEx" : "ChatBC", new Object[]{sent}));
            }
        }
    }

    /** Answers a praise of the teacher: too soon within 10 s of the sender's last, else counted and sent to everyone in the room. */
    private void praise(String teacherDbId) {
        Map<String, Object> result = new HashMap<String, Object>();
        long now = System.currentTimeMillis();
        boolean tooSoon = now - praised < 10000;
        result.put("result", tooSoon ? "0" : "1");
        send(new d("SetPraiseRs", new Object[]{result}));
        if (tooSoon) {
            return;
        }
        praised = now;
        int count;
        synchronized (k.class) {
            count = praises.containsKey(room) ? praises.get(room) + 1 : 1;
            praises.put(room, count);
        }
        relay("PraiseBC", new Object[]{teacherDbId, count, userName}, false);
    }

    /** Sends a call on to the room as it came: a teacher's vote start / stop to the others, each vote to everyone. */
    private void relay(String method, Object[] params, boolean othersOnly) {
        List<k> everyone;
        synchronized (k.class) {
            everyone = new ArrayList<k>(rooms.get(room));
        }
        for (k other : everyone) {
            if (!othersOnly || other != this) {
                other.send(new d(method, params));
            }
        }
    }

    /**
     * Queues a server message for the connection's receiving thread, which hands them to the
     * listener one at a time: an answer to a call sent while the listener handles a message comes
     * after that handling has returned, as a real server's answer comes after the send.
     */
    private void send(final d result) {
        ExecutorService r = receiver;
        if (r == null) {
            return;
        }
        try {
            r.execute(new Runnable() {
                public void run() {
                    e l = listener;
                    if (connected && l != null) {
                        l.resultReceived(result);
                    }
                }
            });
        } catch (RejectedExecutionException closed) {
            // disconnected meanwhile: nothing more arrives
        }
    }

    /** Disconnect. */
    public void disconnect() {
        connected = false;
        if (receiver != null) {
            receiver.shutdown();
        }
        synchronized (k.class) {
            if (rooms.containsKey(room)) {
                rooms.get(room).remove(this);
            }
        }
    }
}
