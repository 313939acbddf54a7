// Stands in for the app server's study-record endpoints and the object store (Aliyun OSS) the app's
// DbSyncManager writes to: GET_USER_DBBUCKET names where the upload goes, the OSS SDK PUTs the copy
// of user_<uid>.db to //<key> here (the SDK leaves the bucket out of the URL of an IP endpoint, and
// the server reads the key's first segment, "userdb", as the URI's authority, so objects arrive at
// the path /objects/<uid>/<file>),
// UPLOAD_USER_DB_NEW records it as the user's latest, DOWNLOAD_USER_DB names it and the SDK GETs it.
// Object requests carry the SDK's "OSS <ticket>:<signature>" header; the ticket names the user, who
// may only reach keys under userdb/objects/<uid>/. State: <data>/userdb.json (records and objects).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SyncApi {
    public static final String BUCKET = "recite-userdb";
    /** The path object requests arrive at: http://<ip endpoint>//userdb/objects/... parses as authority + this. */
    static final String OBJECTS = "/objects/";

    static class State {
        /** uid -> file name last handed out by GET_USER_DBBUCKET. */
        Map<String, String> issued = new HashMap<String, String>();
        /** uid -> the latest uploaded database {bucketName, dbPath, deviceId, deviceName, createdAt}. */
        Map<String, Map<String, Object>> latest = new HashMap<String, Map<String, Object>>();
        /** object key -> Base64 of its bytes. */
        Map<String, String> objects = new HashMap<String, String>();
    }

    private final ReciteServer server;
    private final State state;

    SyncApi(ReciteServer server) {
        this.server = server;
        state = server.load("userdb", State.class, new State());
        int flags = ReciteServer.SIGN | ReciteServer.LOGIN;
        // GET_USER_DBBUCKET(uid) -> UserDbBucket{data{bucketName, folderPath, fileName}}
        server.route("/v2/user/data/getUserDbBucket", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                String fileName = "user_" + call.uid() + "_" + System.currentTimeMillis() + ".db";
                synchronized (SyncApi.this) {
                    state.issued.put(String.valueOf(call.uid()), fileName);
                    save();
                }
                return ReciteServer.ok(ReciteServer.map("bucketName", BUCKET, "folderPath", folder(call.uid()),
                        "fileName", fileName));
            }
        });
        // UPLOAD_USER_DB_NEW(dbPath = the file name uploaded) -> UploadUserDB{success} (top level)
        server.route("/v2/user/data/uploadUserDBNew", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                String key = folder(call.uid()) + call.param("dbPath");
                boolean success;
                synchronized (SyncApi.this) {
                    success = call.param("dbPath").equals(state.issued.get(String.valueOf(call.uid())))
                            && state.objects.containsKey(key);
                    if (success) {
                        state.latest.put(String.valueOf(call.uid()), ReciteServer.map("bucketName", BUCKET, "dbPath", key,
                                "deviceId", call.deviceId(), "deviceName", call.header("User-Agent"),
                                "createdAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
                        save();
                    }
                }
                Map<String, Object> reply = success ? ReciteServer.ok(null) : ReciteServer.reply(1, "没有收到上传的学习记录", null);
                reply.put("success", success);
                return reply;
            }
        });
        // DOWNLOAD_USER_DB(deviceId) -> UserDBPack{data{bucketName, dbPath, ...}}: the user's latest upload
        server.route("/v2/user/data/getUserDB", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                Map<String, Object> db;
                synchronized (SyncApi.this) {
                    db = state.latest.get(String.valueOf(call.uid()));
                }
                return db == null ? ReciteServer.reply(1, "没有可恢复的学习记录", null) : ReciteServer.ok(db);
            }
        });
        // EXISTUSERDB -> ExistDbModel{data{exist}}: 1 when the user has uploaded study records to restore
        server.route("/v1/user/data/existUserDB", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                return ReciteServer.ok(ReciteServer.map("exist", latestOf(call.uid()) == null ? 0 : 1));
            }
        });
        server.context(OBJECTS, new HttpHandler() {
            public void handle(HttpExchange exchange) {
                object(exchange);
            }
        });
    }

    static String folder(int uid) {
        return "userdb" + OBJECTS + uid + "/";
    }

    /** The user's latest uploaded database {bucketName, dbPath, deviceId, deviceName, createdAt}, or null (MoreApi's device list). */
    public synchronized Map<String, Object> latestOf(int uid) {
        return state.latest.get(String.valueOf(uid));
    }

    /** What another device's upload leaves (its object and the user's latest record), for tests that start from it. */
    public synchronized void putUpload(int uid, String deviceId, byte[] db) {
        keep(uid, deviceId, "tablet", db);
    }

    /** Keeps a study database a device sent (MoreApi's record move) as the user's latest, with its device. */
    synchronized void keep(int uid, String deviceId, String deviceName, byte[] db) {
        String key = folder(uid) + "user_" + uid + "_" + System.currentTimeMillis() + ".db";
        state.objects.put(key, Base64.getEncoder().encodeToString(db));
        state.latest.put(String.valueOf(uid), ReciteServer.map("bucketName", BUCKET, "dbPath", key, "deviceId", deviceId,
                "deviceName", deviceName, "createdAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        save();
    }

    private void save() {
        server.save("userdb", state);
    }

    /** PUT or GET of one object; errors as OSS sends them (XML, with the status). */
    private void object(HttpExchange exchange) {
        try {
            String key = URLDecoder.decode(exchange.getRequestURI().getRawAuthority() + exchange.getRequestURI().getRawPath(), "UTF-8");
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            Integer uid = null;
            if (auth != null && auth.startsWith("OSS ") && auth.indexOf(':') > 4) {
                uid = server.uidForTicket(auth.substring(4, auth.lastIndexOf(':')));
            }
            if (uid == null) {
                error(exchange, HttpURLConnection.HTTP_FORBIDDEN, "InvalidAccessKeyId", "The ticket does not exist.");
                return;
            }
            if (!key.startsWith(folder(uid))) {
                error(exchange, HttpURLConnection.HTTP_FORBIDDEN, "AccessDenied", "You have no right to access this object.");
                return;
            }
            String etag = null;
            byte[] body = null;
            byte[] put = null;
            if ("PUT".equals(exchange.getRequestMethod())) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                InputStream in = exchange.getRequestBody();
                byte[] chunk = new byte[8192];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buf.write(chunk, 0, n);
                }
                synchronized (this) {
                    state.objects.put(key, Base64.getEncoder().encodeToString(buf.toByteArray()));
                    save();
                }
                put = buf.toByteArray();
                etag = etag(put);
            } else if ("GET".equals(exchange.getRequestMethod())) {
                String stored;
                synchronized (this) {
                    stored = state.objects.get(key);
                }
                if (stored == null) {
                    error(exchange, HttpURLConnection.HTTP_NOT_FOUND, "NoSuchKey", "The specified key does not exist.");
                    return;
                }
                body = Base64.getDecoder().decode(stored);
                etag = etag(body);
            } else {
                error(exchange, HttpURLConnection.HTTP_BAD_METHOD, "MethodNotAllowed", "The specified method is not allowed.");
                return;
            }
            ossHeader(exchange, "ETag", "\"" + etag + "\"");
            ossHeader(exchange, "x-oss-hash-crc64ecma", crc64(body != null ? body : put));
            ossHeader(exchange, "x-oss-request-id", Long.toHexString(System.nanoTime()));
            if (body == null) {
                exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        } catch (Exception e) {
            try {
                error(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR, "InternalError", String.valueOf(e));
            } catch (Exception ignore) {
            }
        } finally {
            exchange.close();
        }
    }

    private static String etag(byte[] bytes) throws Exception {
        StringBuilder s = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(bytes)) {
            s.append(String.format("%02X", b));
        }
        return s.toString();
    }

    /**
     * Sets a response header in the case OSS sends it (ETag, x-oss-*): the SDK looks these up in a
     * case-sensitive map, while the JDK's Headers would send "Etag", "X-oss-...". The header goes straight
     * into the Headers' own map (through sun.misc.Unsafe, as the JDK's module doesn't open it).
     */
    @SuppressWarnings("unchecked")
    private static void ossHeader(HttpExchange exchange, String name, String value) {
        try {
            java.lang.reflect.Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
            long offset = unsafe.objectFieldOffset(com.sun.net.httpserver.Headers.class.getDeclaredField("map"));
            Map<String, java.util.List<String>> map = (Map<String, java.util.List<String>>) unsafe.getObject(exchange.getResponseHeaders(), offset);
            map.put(name, new java.util.ArrayList<String>(java.util.Collections.singletonList(value)));
        } catch (Exception e) {
            exchange.getResponseHeaders().set(name, value);
        }
    }

    /** CRC-64/XZ (ECMA-182, reflected), as OSS reports it: unsigned decimal. */
    static String crc64(byte[] bytes) {
        long crc = -1L;
        for (byte b : bytes) {
            crc ^= b & 0xFF;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
            }
        }
        return Long.toUnsignedString(~crc);
    }

    private static void error(HttpExchange exchange, int status, String code, String message) throws Exception {
        byte[] xml = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + Long.toHexString(System.nanoTime()) + "</RequestId><HostId>127.0.0.1</HostId></Error>")
                .getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/xml");
        exchange.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()));
        exchange.sendResponseHeaders(status, xml.length);
        OutputStream out = exchange.getResponseBody();
        out.write(xml);
        out.close();
    }
}
