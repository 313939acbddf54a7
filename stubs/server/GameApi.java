// Stands in for the app server's word-game endpoints: User_upload_GameDB stores the zipped
// game_<uid>.db each user uploads (<data>/gamedb/<uid>.zip), and User_getGameTop ranks the users
// of one word book by the PERFECT levels in their uploaded levels_<bookId> table.
package server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class GameApi {
    static class State {
        /** uid -> when its game database was last uploaded. */
        Map<String, Long> uploadedAt = new HashMap<String, Long>();
    }

    private final ReciteServer server;
    private final State state;
    private final File dir;
    /** Without a data folder uploads are kept in memory. */
    private final Map<String, byte[]> memory = new HashMap<String, byte[]>();

    GameApi(final ReciteServer server, File dataDir) {
        this.server = server;
        this.state = server.load("games", State.class, new State());
        this.dir = dataDir == null ? null : new File(dataDir, "gamedb");
        ReciteServer.Handler upload = new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                return upload(call);
            }
        };
        ReciteServer.Handler top = new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                return ReciteServer.ok(top(call.uid(), parseInt(call.param("vocabularyId"))));
            }
        };
        // User_download_GameDB(deviceId) -> the user's uploaded zip itself (GameLoadTask unzips it)
        ReciteServer.Handler download = new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                byte[] zip = zip(String.valueOf(call.uid()));
                if (zip == null) {
                    throw new ReciteServer.ApiException(HttpURLConnection.HTTP_NOT_FOUND, "GameDbMissing", "没有上传过闯关记录");
                }
                return zip;
            }
        };
        for (String v : new String[]{"", "/v1", "/v2"}) {
            server.route(v + "/userDb/downloadGameDb", ReciteServer.SIGN | ReciteServer.LOGIN, download);
            server.route(v + "/userDb/uploadGameDb", ReciteServer.SIGN | ReciteServer.LOGIN, upload);
            server.route(v + "/userDb/getGameTop", ReciteServer.SIGN | ReciteServer.LOGIN, top);
        }
    }

    private synchronized Object upload(ReciteServer.Call call) throws ReciteServer.ApiException {
        byte[] body = (byte[]) call.exchange.getAttribute("body");
        String type = call.header("Content-Type");
        int b = type.indexOf("boundary=");
        byte[] zip = body == null || b < 0 ? null : filePart(body, type.substring(b + 9).split(";")[0].replace("\"", "").trim(), "userGameDb");
        if (zip == null || zip.length == 0) {
            throw new ReciteServer.ApiException(HttpURLConnection.HTTP_BAD_REQUEST, "FileMissing", "没有上传文件");
        }
        String uid = String.valueOf(call.uid());
        if (dir == null) {
            memory.put(uid, zip);
        } else {
            try {
                dir.mkdirs();
                OutputStream out = new FileOutputStream(new File(dir, uid + ".zip"));
                out.write(zip);
                out.close();
            } catch (Exception e) {
                throw new IllegalStateException("can't store game db", e);
            }
        }
        state.uploadedAt.put(uid, System.currentTimeMillis());
        server.save("games", state);
        return ReciteServer.ok(ReciteServer.map("size", zip.length));
    }

    /** {gameTop:[{avatar, nickName, totoPerfectNum}], userGameBean:{perfect, top, playTime}}. */
    private synchronized Map<String, Object> top(int uid, int bookId) {
        final Map<String, Integer> perfect = new HashMap<String, Integer>();
        for (String u : state.uploadedAt.keySet()) {
            byte[] db = database(u);
            if (db != null) {
                int n = perfectLevels(db, "levels_" + bookId);
                if (n > 0) {
                    perfect.put(u, n);
                }
            }
        }
        List<String> order = new ArrayList<String>(perfect.keySet());
        Collections.sort(order, new Comparator<String>() {
            public int compare(String a, String b) {
                int c = perfect.get(b) - perfect.get(a);
                return c != 0 ? c : a.compareTo(b);
            }
        });
        List<Map<String, Object>> gameTop = new ArrayList<Map<String, Object>>();
        for (String u : order) {
            Map<String, Object> user = server.accounts.user(parseInt(u));
            gameTop.add(ReciteServer.map("uid", parseInt(u), "avatar", user == null ? "" : user.get("avatar"),
                    "nickName", user == null ? "" : user.get("nickname"), "totoPerfectNum", perfect.get(u)));
        }
        String me = String.valueOf(uid);
        Long at = state.uploadedAt.get(me);
        Map<String, Object> mine = ReciteServer.map("perfect", perfect.containsKey(me) ? perfect.get(me) : 0,
                "top", order.indexOf(me) + 1,
                "playTime", at == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(at)));
        return ReciteServer.map("gameTop", gameTop, "userGameBean", mine);
    }

    /** The zip the user uploaded last, or null. */
    private synchronized byte[] zip(String uid) {
        if (dir == null) {
            return memory.get(uid);
        }
        File f = new File(dir, uid + ".zip");
        try {
            return f.exists() ? java.nio.file.Files.readAllBytes(f.toPath()) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The .db file inside the user's uploaded zip. */
    private byte[] database(String uid) {
        try {
            byte[] zip = zip(uid);
            if (zip == null) {
                return null;
            }
            ZipInputStream zin = new ZipInputStream(new ByteArrayInputStream(zip));
            try {
                for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                    if (e.getName().endsWith(".db")) {
                        ByteArrayOutputStream buf = new ByteArrayOutputStream();
                        byte[] chunk = new byte[8192];
                        for (int n; (n = zin.read(chunk)) > 0; ) {
                            buf.write(chunk, 0, n);
                        }
                        return buf.toByteArray();
                    }
                }
            } finally {
                zin.close();
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    // ---- multipart/form-data: the bytes of one named part

    static byte[] filePart(byte[] body, String boundary, String name) {
        byte[] delim = ("--" + boundary).getBytes();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int headStart = pos + delim.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(), headStart);
            if (headEnd < 0) {
                return null;
            }
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(), headEnd + 4);
            if (next < 0) {
                return null;
            }
            String head = new String(body, headStart, headEnd - headStart);
            if (head.contains("name=\"" + name + "\"")) {
                byte[] part = new byte[next - headEnd - 4];
                System.arraycopy(body, headEnd + 4, part, 0, part.length);
                return part;
            }
            pos = next + 2;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- SQLite file: the rows of one table (small records, no overflow pages)

    /** Levels of the table with a PERFECT play (perfect = 1 in any row), as LevelDao writes them. */
    static int perfectLevels(byte[] db, String table) {
        int root = rootPage(db, table);
        if (root <= 0) {
            return 0;
        }
        List<Object[]> rows = new ArrayList<Object[]>();
        readTable(db, root, rows);
        Set<Long> levels = new HashSet<Long>();
        for (Object[] row : rows) {
            // (id, levelId, perfect, playTime); id is the rowid alias and stored as NULL.
            if (row.length > 2 && row[1] instanceof Long && row[2] instanceof Long && (Long) row[2] > 0) {
                levels.add((Long) row[1]);
            }
        }
        return levels.size();
    }

    private static int rootPage(byte[] db, String table) {
        if (db.length < 100 || !new String(db, 0, 15).equals("SQLite format 3")) {
            return 0;
        }
        List<Object[]> master = new ArrayList<Object[]>();
        readTable(db, 1, master);
        for (Object[] row : master) {
            // sqlite_master: (type, name, tbl_name, rootpage, sql)
            if (row.length > 3 && "table".equals(row[0]) && table.equals(row[1]) && row[3] instanceof Long) {
                return (int) (long) (Long) row[3];
            }
        }
        return 0;
    }

    private static int pageSize(byte[] db) {
        int size = ((db[16] & 0xff) << 8) | (db[17] & 0xff);
        return size == 1 ? 65536 : size;
    }

    private static void readTable(byte[] db, int page, List<Object[]> rows) {
        int start = (page - 1) * pageSize(db);
        int header = page == 1 ? start + 100 : start;
        int type = db[header] & 0xff;
        int cells = u16(db, header + 3);
        int pointers = header + (type == 0x05 ? 12 : 8);
        for (int i = 0; i < cells; i++) {
            int cell = start + u16(db, pointers + 2 * i);
            if (type == 0x05) {
                readTable(db, (int) u32(db, cell), rows);
            } else if (type == 0x0d) {
                long[] size = varint(db, cell);
                // The rowid is read only to skip past it. An INTEGER PRIMARY KEY column therefore
                // comes back as null here, whereas SQLite returns the rowid for that column.
                long[] rowid = varint(db, cell + (int) size[1]);
                rows.add(record(db, cell + (int) size[1] + (int) rowid[1]));
            }
        }
        if (type == 0x05) {
            readTable(db, (int) u32(db, header + 8), rows);
        }
    }

    private static Object[] record(byte[] db, int at) {
        long[] headerSize = varint(db, at);
        int p = at + (int) headerSize[1];
        int data = at + (int) headerSize[0];
        List<Object> values = new ArrayList<Object>();
        while (p < at + headerSize[0]) {
            long[] serial = varint(db, p);
            p += (int) serial[1];
            long t = serial[0];
            if (t == 0) {
                values.add(null);
            } else if (t >= 1 && t <= 6) {
                int len = t == 5 ? 6 : t == 6 ? 8 : (int) t;
                long v = db[data];
                for (int k = 1; k < len; k++) {
                    v = (v << 8) | (db[data + k] & 0xff);
                }
                values.add(v);
                data += len;
            } else if (t == 7) {
                values.add(Double.longBitsToDouble(((long) u32(db, data) << 32) | u32(db, data + 4)));
                data += 8;
            } else if (t == 8 || t == 9) {
                values.add(t - 8);
            } else if (t >= 12) {
                int len = (int) ((t - (t % 2 == 0 ? 12 : 13)) / 2);
                // Even serial types are BLOBs, and this stub returns null for them where SQLite
                // returns their bytes. Text is always decoded as UTF-8 here, whereas SQLite uses
                // the text encoding named in the database header, which may be UTF-16.
                values.add(t % 2 == 0 ? null : new String(db, data, len, java.nio.charset.StandardCharsets.UTF_8));
                data += len;
            }
        }
        return values.toArray();
    }

    /** {value, bytes read}. */
    private static long[] varint(byte[] db, int at) {
        long v = 0;
        for (int i = 0; i < 9; i++) {
            int b = db[at + i] & 0xff;
            if (i == 8) {
                return new long[]{(v << 8) | b, 9};
            }
            v = (v << 7) | (b & 0x7f);
            if ((b & 0x80) == 0) {
                return new long[]{v, i + 1};
            }
        }
        return new long[]{v, 9};
    }

    private static int u16(byte[] db, int at) {
        return ((db[at] & 0xff) << 8) | (db[at + 1] & 0xff);
    }

    private static long u32(byte[] db, int at) {
        return ((long) u16(db, at) << 16) | u16(db, at + 2);
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
