// Stands in for the app server's content updates (Check_Data_Count_Update, Check_Data_GET_Update):
// each book's rows as books.json ships them (version 1, the rows BookFiles writes), with the updates
// held as data on top: an optional "updates" section of books.json and an optional updates.json
// beside it (path setting recite.server.updates). An update is
// {"version": n, "vocabularyId": id, "words": [{"id", changed fields as books.json writes them,
// "ordinal"}], "remove": [wordId], "videos": [{"id", "wordId", "title", "duration"}]} (a word's video: the
// course clip served under /files/video/), "pictures": [{"id", "wordId", "filename"}] (a word's picture, which
// /res/image/ serves). For the tables the app names in jsonData, rows changed at or after the version it asks
// for come back as the replace/update/delete lists DataUpdateTask runs.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataUpdateApi {
    public static final String UPDATES_PROPERTY = "recite.server.updates";

    /** One row of a table: its columns (as BookFiles writes them) and the version it last changed at. */
    static class Row {
        final Map<String, Object> cols;
        final int version;
        final boolean ordinalOnly;

        Row(Map<String, Object> cols, int version, boolean ordinalOnly) {
            this.cols = cols;
            this.version = version;
            this.ordinalOnly = ordinalOnly;
        }
    }

    /** A book's content at its newest version: rows and removed ids (with their version) per table. */
    static class Book {
        final Map<String, Map<Integer, Row>> rows = new LinkedHashMap<String, Map<Integer, Row>>();
        final Map<String, Map<Integer, Integer>> removed = new LinkedHashMap<String, Map<Integer, Integer>>();
        final Map<Integer, JsonObject> words = new LinkedHashMap<Integer, JsonObject>();
        final Map<Integer, String> plain = new LinkedHashMap<Integer, String>();

        Map<Integer, Row> table(String name) {
            if (!rows.containsKey(name)) {
                rows.put(name, new TreeMap<Integer, Row>());
            }
            return rows.get(name);
        }
    }

    private final JsonObject data;
    private final List<JsonObject> updates = new ArrayList<JsonObject>();

    DataUpdateApi(ReciteServer server) {
        data = server.shippedJson(BookApi.BOOKS_PROPERTY, "books.json");
        if (data.has("updates")) {
            for (JsonElement u : data.getAsJsonArray("updates")) {
                updates.add(u.getAsJsonObject());
            }
        }
        String path = System.getProperty(UPDATES_PROPERTY);
        File file = new File(path != null ? path : "stubs/server/updates.json");
        if (file.exists()) {
            try {
                Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
                try {
                    for (JsonElement u : new JsonParser().parse(reader).getAsJsonObject().getAsJsonArray("updates")) {
                        updates.add(u.getAsJsonObject());
                    }
                } finally {
                    reader.close();
                }
            } catch (Exception e) {
                throw new IllegalStateException("bad " + file, e);
            }
        }
        Collections.sort(updates, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return a.get("version").getAsInt() - b.get("version").getAsInt();
            }
        });
        int flags = ReciteServer.SIGN | ReciteServer.LOGIN;
        // Check_Data_Count_Update(jsonData) -> CheckUpdateModel{data{countFlag, hintMsg}}: 0 rows to run, 2 nothing to update
        server.route("/v2/data/checkAndGetDataCountV4", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                Map<String, Object> lists = lists(call.param("jsonData"));
                int count = (Integer) lists.remove("count");
                return ReciteServer.ok(ReciteServer.map("countFlag", count > 0 ? 0 : 2,
                        "hintMsg", count > 0 ? "词书内容有" + count + "条更新" : "词书内容已是最新"));
            }
        });
        // Check_Data_GET_Update(jsonData) -> DataUpdateModel{data{replace, update, delete, resourceUpdate}}
        server.route("/v2/data/checkAndGetDataV4", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                Map<String, Object> lists = lists(call.param("jsonData"));
                lists.remove("count");
                return ReciteServer.ok(lists);
            }
        });
    }

    /** The replace/update/delete/resourceUpdate lists for the versions in jsonData, and their row count. */
    Map<String, Object> lists(String jsonData) {
        JsonObject request = new JsonParser().parse(jsonData).getAsJsonObject();
        JsonObject vocabulary = request.getAsJsonObject("vocabulary");
        int bookId = vocabulary.get("id").getAsInt();
        Map<String, Integer> asked = new LinkedHashMap<String, Integer>();
        for (JsonArray list : new JsonArray[]{request.getAsJsonArray("base"), vocabulary.getAsJsonArray("mapping")}) {
            for (JsonElement e : list == null ? new JsonArray() : list) {
                JsonArray pair = e.getAsJsonArray();
                if (pair.size() > 1) {
                    asked.put(pair.get(0).getAsString(), pair.get(1).getAsInt());
                }
            }
        }
        List<Object> replace = new ArrayList<Object>();
        List<Object> update = new ArrayList<Object>();
        List<Object> delete = new ArrayList<Object>();
        List<Integer> resourceWords = new ArrayList<Integer>();
        int count = 0;
        Book book = book(bookId);
        for (Map.Entry<String, Integer> t : asked.entrySet()) {
            String table = t.getKey();
            int from = t.getValue();
            Map<Integer, Row> rows = book == null ? null : book.rows.get(table);
            List<String> fields = null;
            List<List<Object>> values = new ArrayList<List<Object>>();
            List<List<Object>> updated = new ArrayList<List<Object>>();
            for (Row row : rows == null ? Collections.<Row>emptyList() : rows.values()) {
                if (row.version < from) {
                    continue;
                }
                if (row.ordinalOnly) {
                    updated.add(Arrays.<Object>asList(row.cols.get("wordId"), row.cols.get("vocabularyId"),
                            row.cols.get("ordinal"), row.version));
                    continue;
                }
                fields = new ArrayList<String>(row.cols.keySet());
                fields.add("version");
                List<Object> value = new ArrayList<Object>(row.cols.values());
                value.add(row.version);
                values.add(value);
                if ("word".equals(table)) {
                    resourceWords.add((Integer) row.cols.get("id"));
                }
            }
            if (!values.isEmpty()) {
                replace.add(ReciteServer.map("table", table, "field", fields, "value", values));
            }
            if (!updated.isEmpty()) {
                update.add(ReciteServer.map("table", table,
                        "field", Arrays.asList("wordId", "vocabularyId", "ordinal", "version"), "value", updated));
            }
            List<Integer> ids = new ArrayList<Integer>();
            int version = 0;
            Map<Integer, Integer> gone = book == null ? null : book.removed.get(table);
            for (Map.Entry<Integer, Integer> r : gone == null ? Collections.<Integer, Integer>emptyMap().entrySet() : gone.entrySet()) {
                if (r.getValue() >= from) {
                    ids.add(r.getKey());
                    version = Math.max(version, r.getValue());
                }
            }
            if (!ids.isEmpty()) {
                Map<String, Object> tables = ReciteServer.map(table, ids);
                // the app moves the version onto the book's remaining row; only mapping tables have vocabularyId
                boolean mapping = table.startsWith("vocabulary_");
                delete.add(ReciteServer.map("table", tables, "vocabularyId", mapping ? bookId : null,
                        "version", mapping ? version : null));
            }
            count += values.size() + updated.size() + ids.size();
        }
        Map<String, Object> lists = ReciteServer.map("replace", replace, "update", update, "delete", delete,
                "resourceUpdate", resourceWords.isEmpty() ? null : ReciteServer.map("vocabularyId", bookId, "wordId", resourceWords));
        lists.put("count", count);
        return lists;
    }

    /** The book's rows as shipped (version 1), with every held update for it applied in version order. */
    Book book(int bookId) {
        JsonObject shipped = null;
        for (JsonElement b : data.getAsJsonArray("books")) {
            if (b.getAsJsonObject().get("vocabularyId").getAsInt() == bookId) {
                shipped = b.getAsJsonObject();
            }
        }
        if (shipped == null) {
            return null;
        }
        Book book = new Book();
        for (JsonElement e : shipped.getAsJsonArray("words")) {
            put(book, bookId, e.getAsJsonObject(), 1);
        }
        for (JsonObject u : updates) {
            if (u.get("vocabularyId").getAsInt() != bookId) {
                continue;
            }
            int version = u.get("version").getAsInt();
            for (JsonElement e : u.has("words") ? u.getAsJsonArray("words") : new JsonArray()) {
                put(book, bookId, e.getAsJsonObject(), version);
            }
            for (JsonElement e : u.has("remove") ? u.getAsJsonArray("remove") : new JsonArray()) {
                int wordId = e.getAsInt();
                for (String table : new String[]{"vocabulary_worditems", "vocabulary_word_briefdef_mapping"}) {
                    Integer id = null;
                    for (Map.Entry<Integer, Row> r : book.table(table).entrySet()) {
                        if (((Integer) r.getValue().cols.get("wordId")) == wordId) {
                            id = r.getKey();
                        }
                    }
                    if (id != null) {
                        book.table(table).remove(id);
                        if (!book.removed.containsKey(table)) {
                            book.removed.put(table, new TreeMap<Integer, Integer>());
                        }
                        book.removed.get(table).put(id, version);
                    }
                }
                book.words.remove(wordId);
            }
            for (JsonElement e : u.has("videos") ? u.getAsJsonArray("videos") : new JsonArray()) {
                JsonObject v = e.getAsJsonObject();
                int videoId = v.get("id").getAsInt();
                set(book.table("word_videos"), videoId, version, false, "id", videoId, "duration", v.get("duration").getAsInt(),
                        "urlMp4", videoUrl(), "coverImage", "", "title", v.get("title").getAsString());
                set(book.table("vocabulary_word_video_mapping"), bookId * 10000 + videoId, version, false, "id", bookId * 10000 + videoId,
                        "videoId", videoId, "wordId", v.get("wordId").getAsInt(), "vocabularyId", bookId);
            }
            for (JsonElement e : u.has("pictures") ? u.getAsJsonArray("pictures") : new JsonArray()) {
                JsonObject p = e.getAsJsonObject();
                int pictureId = p.get("id").getAsInt();
                set(book.table("word_pictures"), pictureId, version, false, "id", pictureId, "filename", p.get("filename").getAsString());
                set(book.table("vocabulary_word_picture_mapping"), bookId * 10000 + pictureId, version, false, "id", bookId * 10000 + pictureId,
                        "pictureId", pictureId, "wordId", p.get("wordId").getAsInt(), "vocabularyId", bookId);
            }
        }
        return book;
    }

    /** The video file's address on this server, as VideoApi serves it. */
    private static String videoUrl() {
        String base = System.getProperty(ReciteServer.SERVER_PROPERTY, "http://127.0.0.1:" + ReciteServer.DEFAULT_PORT).trim();
        return base.replaceAll("/+$", "") + "/files/video/course.mp4";
    }

    /** Merges one word (fields over the book's current word) into the rows BookFiles.writeBook writes. */
    private static void put(Book book, int bookId, JsonObject change, int version) {
        int wordId = change.get("id").getAsInt();
        JsonObject w = new JsonObject();
        JsonObject current = book.words.get(wordId);
        if (current != null) {
            for (Map.Entry<String, JsonElement> e : current.entrySet()) {
                w.add(e.getKey(), e.getValue());
            }
        }
        for (Map.Entry<String, JsonElement> e : change.entrySet()) {
            w.add(e.getKey(), e.getValue());
        }
        book.words.put(wordId, w);
        String text = w.get("word").getAsString();
        set(book.table("word"), wordId, version, false, "id", wordId, "word", text, "wordAlt", text,
                "hardLevel", w.get("hardLevel").getAsInt(), "phoneticSymbolEn", w.get("phoneticSymbolEn").getAsString(),
                "phoneticSymbolUs", w.get("phoneticSymbolUs").getAsString(), "usManSoundFile", text + "_us.mp3",
                "enWomenSoundFile", text + "_en.mp3");
        String definition = w.get("definition").getAsString();
        Row def = book.table("word_briefdef").get(wordId);
        if (def == null || !definition.equals(book.plain.get(wordId)) || !w.get("wordPro").getAsString().equals(def.cols.get("wordPro"))) {
            // stored encoded, as the app reads it; the plain text decides whether it changed
            Map<String, Object> cols = ReciteServer.map("id", wordId, "wordPro", w.get("wordPro").getAsString(),
                    "definition", BookFiles.encode(definition), "defType", 0, "orderNum", 1);
            book.table("word_briefdef").put(wordId, new Row(cols, version, false));
            book.plain.put(wordId, definition);
        }
        Map<Integer, Row> items = book.table("vocabulary_worditems");
        Integer itemId = null;
        int last = 0;
        for (Row r : items.values()) {
            last = Math.max(last, (Integer) r.cols.get("ordinal"));
            if (((Integer) r.cols.get("wordId")) == wordId) {
                itemId = (Integer) r.cols.get("id");
            }
        }
        if (itemId == null) {
            // a word new to the book: ids unique across books, as BookFiles numbers them
            int ordinal = w.has("ordinal") ? w.get("ordinal").getAsInt() : last + 1;
            itemId = bookId * 10000 + ordinal;
            set(items, itemId, version, false, "id", itemId, "vocabularyId", bookId, "wordId", wordId,
                    "ordinal", ordinal, "dlStatus", 0);
            set(book.table("vocabulary_word_briefdef_mapping"), itemId, version, false, "id", itemId,
                    "briefdefId", wordId, "wordId", wordId, "vocabularyId", bookId);
            for (Map<Integer, Integer> gone : book.removed.values()) {
                gone.remove(itemId);
            }
        } else if (change.has("ordinal")) {
            Map<String, Object> cols = new LinkedHashMap<String, Object>(items.get(itemId).cols);
            cols.put("ordinal", change.get("ordinal").getAsInt());
            if (!cols.equals(items.get(itemId).cols)) {
                items.put(itemId, new Row(cols, version, true));
            }
        }
    }

    /** Sets a row, keeping its old version when nothing changed. */
    private static void set(Map<Integer, Row> table, int id, int version, boolean ordinalOnly, Object... keyValues) {
        Map<String, Object> cols = ReciteServer.map(keyValues);
        Row old = table.get(id);
        if (old == null || !old.cols.equals(cols)) {
            table.put(id, new Row(cols, version, ordinalOnly));
        }
    }
}
