// Stands in for the app server's "more" endpoints. This part: the data-management resource update
// (/data/checkUpdate, /data/getUpdate). The server keeps data packages (table, version and the
// rows to replace, update or delete; none until some are added through addDataPackage); the app
// sends the version it wants next of each table, and gets the packages at or above it.
// Also the study-record move: /user/data/uploadUserDB takes the zipped study database a device
// sends (multipart part "userDb"): its size and time, and the database in it kept (SyncApi) as the user's
// latest with its device; /user/data/userDB/list and /user/data/changeDevice name it on another device of the user.
// And the clock-in: the days a user clocked in (uploaded by the app, version counted up with each
// upload), the make-up chances (tonic cards: one for every 7 days in a row, spent one per make-up
// day), and the offline study records (/insertOffLineRecord; today's words feed the team survey).
// The notice list (NOTIFY_LIST, from the notices HomeApi holds), extraction codes that unlock word
// books (the fetch-code screens; each code serves the first user who redeems it), and the uploaded
// study plans, the memory methods users send in (UploadMethodActivity), and news articles (NewsActivity; ArticleActivity lists them).
// State: <data>/datapackages.json, <data>/movedb.json, <data>/clockin.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreApi {
    static class Packages {
        /** {table, version, replace{field, value}, update{field, value}, delete{table{name: [ids]}}} */
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    }

    static class MovedDbs {
        /** uid -> {size, uploadedAt} of the zip moved up last */
        Map<String, Map<String, Object>> byUid = new HashMap<String, Map<String, Object>>();
    }

    static class ClockIns {
        /** uid -> date -> {clockDate, clockType, studyType} */
        Map<String, Map<String, Map<String, Object>>> days = new HashMap<String, Map<String, Map<String, Object>>>();
        Map<String, Integer> version = new HashMap<String, Integer>();
        Map<String, Integer> firstAccumulative = new HashMap<String, Integer>();
        Map<String, Integer> tonicCards = new HashMap<String, Integer>();
        /** uid -> the uids who registered through the user's invitation */
        Map<String, List<Integer>> invited = new HashMap<String, List<Integer>>();
        /** uid -> the user's feedback {direction (0 the user's), content, createdAt} */
        Map<String, List<Map<String, Object>>> feedback = new HashMap<String, List<Map<String, Object>>>();
        /** uid -> the study records uploaded (StudyRecordBean maps) */
        Map<String, List<Map<String, Object>>> records = new HashMap<String, List<Map<String, Object>>>();
        /** extraction code -> {vocabularyIds, uid (the user who redeemed it; 0 while unused)} */
        Map<String, Map<String, Object>> codes = new HashMap<String, Map<String, Object>>();
        /** uid -> the study plans uploaded last (User_insertSchoolPlan's schoolPlans JSON) */
        Map<String, String> plans = new HashMap<String, String>();
        /** uid -> the memory methods the user sent {word, content} (USER_UPDATE_MEMORY) */
        Map<String, List<Map<String, Object>>> methods = new HashMap<String, List<Map<String, Object>>>();
        /** the news articles published {id, title, source, publishDate, readCount, imageUrl, shareUrl} */
        List<Map<String, Object>> articles = new ArrayList<Map<String, Object>>();
    }

    private final ReciteServer server;
    private final Packages packages;
    private ClockIns clock;
    private final MovedDbs moved;

    MoreApi(ReciteServer server) {
        this.server = server;
        this.packages = server.load("datapackages", Packages.class, new Packages());
        this.moved = server.load("movedb", MovedDbs.class, new MovedDbs());
        this.clock = server.load("clockin", ClockIns.class, new ClockIns());
        int flags = ReciteServer.SIGN | ReciteServer.LOGIN;
        // Request_Friends_Info goes to the static (group) host without a version, signed as /v2 + path:
        // only the ticket is checked.
        server.route("/clock/getRequestFriendsInfo", ReciteServer.LOGIN, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                return friendsInfo(call.uid());
            }
        });
        // USER_UPDATE_MEMORY(uid, word, content) and USER_GET_WORDMETHOD(uid) -> {data[{word, content}]}:
        // memory methods users send in (no ticket: the app sends its uid).
        server.route("/v1/crowdsourcing/memory-method-upload", 0, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                return addMethod(parseInt(call.param("uid"), 0), call.param("word"), call.param("content"));
            }
        });
        server.route("/v1/crowdsourcing/word-methods", 0, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                return ReciteServer.ok(methodsOf(parseInt(call.param("uid"), 0)));
            }
        });
        // NEWS_DETAIL(articleId) -> {data{title, source, publishDate, readCount, imageUrl, shareUrl}}, counting the read;
        // NEWS_RELATED(articleId) -> {data[{id, title}]}: the other articles, newest first.
        server.route("/v2/article/get", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                return article(parseInt(call.param("articleId"), 0));
            }
        });
        server.route("/v2/article/rec", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                return ReciteServer.ok(relatedArticles(parseInt(call.param("articleId"), 0)));
            }
        });
        // ARTICLE_LIST(start, size, templateType) -> {data{articles[{id, title, publishTime, imageUrl}]}}: the published
        // articles, newest first (ArticleActivity; all articles are of the one template)
        server.route("/v2/article/articleList", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                return ReciteServer.ok(ReciteServer.map("articles",
                        articleList(parseInt(call.param("start"), 0), parseInt(call.param("size"), 10))));
            }
        });
        for (String v : new String[]{"/v1", "/v2"}) {
            // User_DbinDiffrentDevice: the study database another device of the user uploaded last.
            server.route(v + "/user/data/userDB/list", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) {
                    List<Object> dbs = new ArrayList<Object>();
                    Map<String, Object> latest = server.sync.latestOf(call.uid());
                    if (latest != null && !String.valueOf(latest.get("deviceId")).equals(call.deviceId())) {
                        dbs.add(latest);
                    }
                    // DownloadRecordModel reads userDB at the top of the body.
                    Map<String, Object> body = ReciteServer.ok(ReciteServer.map("userDB", dbs));
                    body.put("userDB", dbs);
                    return body;
                }
            });
            // User_ChangeDevice: the latest study database's path when another device of the user
            // uploaded it (the plan page offers it once per upload), else no data.
            server.route(v + "/user/data/changeDevice", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) {
                    Map<String, Object> latest = server.sync.latestOf(call.uid());
                    boolean other = latest != null && !String.valueOf(latest.get("deviceId")).equals(call.deviceId());
                    return ReciteServer.ok(other ? ReciteServer.map("id", latest.get("dbPath")) : null);
                }
            });
            server.route(v + "/user/feedback/create", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) {
                    return addFeedback(call.uid(), call.param("content"));
                }
            });
            // The app reads the list as a bare JSON array (FeedBack items), not in the envelope.
            server.route(v + "/user/feedback/list", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) {
                    return feedbackOf(call.uid());
                }
            });
            server.route(v + "/clock/insertClockRecord", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) {
                    return insertClockRecords(call.uid(), call.param("clockRecords"), call.param("firstAccumulative"));
                }
            });
            server.route(v + "/clock/updateTonicCard", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) {
                    return updateTonicCard(call.uid(), parseInt(call.param("tonicType"), -1), parseInt(call.param("tonicCard"), 1));
                }
            });
            server.route(v + "/clock/getUserClockRecordByVersion", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) {
                    return clockRecords(call.uid(), parseInt(call.param("version"), 0));
                }
            });
            server.route(v + "/insertOffLineRecord", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) {
                    return insertStudyRecords(call.uid(), call.param("offLineRecords"));
                }
            });
            server.route(v + "/user/data/uploadUserDB", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                    return uploadUserDb(call);
                }
            });
            // NOTIFY_LIST(start, size) -> NotifyResultModel{data{notices[]}}, newest first
            server.route(v + "/notice/list", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) {
                    return notices(parseInt(call.param("start"), 0), parseInt(call.param("size"), 10));
                }
            });
            // VOCABULARY_FETCH_CODE / DAYU_VOCABULARY_FETCH_CODE(extractCode) -> VocabularyListModel
            ReciteServer.Handler fetch = new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) {
                    return redeem(call.uid(), call.param("extractCode"), call);
                }
            };
            server.route(v + "/word/user/vocabularyFetchCode", flags, fetch);
            server.route(v + "/stat/extractCodeGetVocabulary", flags, fetch);
            // User_insertSchoolPlan(schoolPlans): the user's plans as the app keeps them
            server.route(v + "/insertSchoolPlan", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) {
                    return savePlans(call.uid(), call.param("schoolPlans"));
                }
            });
            server.route(v + "/data/checkUpdate", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) {
                    String jsonData = call.param("jsonData");
                    return ReciteServer.ok(ReciteServer.map("update", !due(jsonData).isEmpty(), "param", jsonData));
                }
            });
            server.route(v + "/data/getUpdate", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) {
                    List<Object> replace = new ArrayList<Object>();
                    List<Object> update = new ArrayList<Object>();
                    List<Object> delete = new ArrayList<Object>();
                    for (Map<String, Object> p : due(call.param("jsonData"))) {
                        if (p.get("replace") != null) replace.add(p.get("replace"));
                        if (p.get("update") != null) update.add(p.get("update"));
                        if (p.get("delete") != null) delete.add(p.get("delete"));
                    }
                    return ReciteServer.ok(ReciteServer.map("replace", replace, "update", update, "delete", delete));
                }
            });
        }
    }

    /** The wanted version of each table named in jsonData's "base" and "vocabulary.mapping" lists. */
    static Map<String, Integer> wanted(String jsonData) {
        Map<String, Integer> wanted = new HashMap<String, Integer>();
        try {
            JsonObject root = new JsonParser().parse(jsonData).getAsJsonObject();
            List<JsonArray> lists = new ArrayList<JsonArray>();
            if (root.has("base")) lists.add(root.getAsJsonArray("base"));
            if (root.has("vocabulary") && root.getAsJsonObject("vocabulary").has("mapping")) {
                lists.add(root.getAsJsonObject("vocabulary").getAsJsonArray("mapping"));
            }
            for (JsonArray list : lists) {
                for (JsonElement e : list) {
                    JsonArray pair = e.getAsJsonArray();
                    wanted.put(pair.get(0).getAsString(), pair.get(1).getAsInt());
                }
            }
        } catch (Exception e) {
            // no readable versions: nothing is due
        }
        return wanted;
    }

    synchronized List<Map<String, Object>> due(String jsonData) {
        Map<String, Integer> wanted = wanted(jsonData);
        List<Map<String, Object>> due = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : packages.list) {
            Integer v = wanted.get(String.valueOf(p.get("table")));
            if (v != null && ((Number) p.get("version")).intValue() >= v) {
                due.add(p);
            }
        }
        return due;
    }

    synchronized Object uploadUserDb(ReciteServer.Call call) throws ReciteServer.ApiException {
        byte[] body = (byte[]) call.exchange.getAttribute("body");
        String type = call.header("Content-Type");
        int b = type.indexOf("boundary=");
        byte[] zip = body == null || b < 0 ? null : GameApi.filePart(body, type.substring(b + 9).split(";")[0].replace("\"", "").trim(), "userDb");
        if (zip == null || zip.length == 0) {
            throw new ReciteServer.ApiException(HttpURLConnection.HTTP_BAD_REQUEST, "FileMissing", "没有上传文件");
        }
        moved.byUid.put(String.valueOf(call.uid()), ReciteServer.map("size", zip.length, "uploadedAt", System.currentTimeMillis()));
        server.save("movedb", moved);
        // the database in the zip becomes the user's latest record, which the device list and DOWNLOAD_USER_DB serve
        try {
            java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(zip));
            while (in.getNextEntry() != null) {
                java.io.ByteArrayOutputStream db = new java.io.ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    db.write(chunk, 0, n);
                }
                if (db.size() > 0) {
                    server.sync.keep(call.uid(), call.deviceId(), call.header("User-Agent"), db.toByteArray());
                }
            }
        } catch (java.io.IOException e) {
            throw new ReciteServer.ApiException(HttpURLConnection.HTTP_BAD_REQUEST, "BadZip", "上传的文件不是zip");
        }
        return ReciteServer.ok(ReciteServer.map("size", zip.length));
    }

    static int parseInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return dflt;
        }
    }

    private Map<String, Map<String, Object>> daysOf(int uid) {
        Map<String, Map<String, Object>> days = clock.days.get(String.valueOf(uid));
        if (days == null) {
            days = new java.util.TreeMap<String, Map<String, Object>>();
            clock.days.put(String.valueOf(uid), days);
        }
        return days;
    }

    /** Days in a row up to the given date ("yyyy-MM-dd"). */
    private int streak(int uid, String date) {
        Map<String, Map<String, Object>> days = daysOf(uid);
        java.util.Calendar cal = java.util.Calendar.getInstance();
        java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat("yyyy-MM-dd");
        try {
            cal.setTime(fmt.parse(date));
        } catch (Exception e) {
            return 0;
        }
        int n = 0;
        while (days.containsKey(fmt.format(cal.getTime()))) {
            n++;
            cal.add(java.util.Calendar.DAY_OF_MONTH, -1);
        }
        return n;
    }

    /** Stores the uploaded days; answers "1" when a new 7-day streak earned a make-up chance, else "0". */
    public synchronized Map<String, Object> insertClockRecords(int uid, String json, String firstAccumulative) {
        String key = String.valueOf(uid);
        int earned = 0;
        try {
            for (JsonElement e : new JsonParser().parse(json).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                String date = o.get("clockDate").getAsString();
                if (daysOf(uid).containsKey(date)) {
                    continue;
                }
                daysOf(uid).put(date, ReciteServer.map("clockDate", date,
                        "clockType", o.has("clockType") ? o.get("clockType").getAsInt() : 1,
                        "studyType", o.has("studyType") ? o.get("studyType").getAsInt() : 1));
                int s = streak(uid, date);
                if (s > 0 && s % 7 == 0) {
                    earned++;
                }
            }
        } catch (Exception e) {
            return ReciteServer.reply(1, "打卡记录格式不对", null);
        }
        int first = parseInt(firstAccumulative, -1);
        if (first >= 0 && !clock.firstAccumulative.containsKey(key)) {
            clock.firstAccumulative.put(key, first);
        }
        clock.tonicCards.put(key, tonicCards(uid) + earned);
        clock.version.put(key, version(uid) + 1);
        server.save("clockin", clock);
        return ReciteServer.ok(earned > 0 ? "1" : "0");
    }

    private int tonicCards(int uid) {
        Integer n = clock.tonicCards.get(String.valueOf(uid));
        return n == null ? 0 : n;
    }

    private int version(int uid) {
        Integer n = clock.version.get(String.valueOf(uid));
        return n == null ? 0 : n;
    }

    /** tonicType -1 spends, 1 adds tonicCard chances; spending with none left is refused. */
    synchronized Map<String, Object> updateTonicCard(int uid, int tonicType, int count) {
        int now = tonicCards(uid) + tonicType * count;
        if (now < 0) {
            return ReciteServer.reply(1, "没有补打卡机会了", ReciteServer.map("tonicCard", tonicCards(uid)));
        }
        clock.tonicCards.put(String.valueOf(uid), now);
        server.save("clockin", clock);
        return ReciteServer.ok(ReciteServer.map("tonicCard", now));
    }

    /** The user's days when the app's version is behind, with the version, the first total and the chances left. */
    synchronized Map<String, Object> clockRecords(int uid, int appVersion) {
        List<Object> days = new ArrayList<Object>();
        if (appVersion < version(uid)) {
            days.addAll(daysOf(uid).values());
        }
        Integer first = clock.firstAccumulative.get(String.valueOf(uid));
        return ReciteServer.ok(ReciteServer.map("userClockModels", days, "version", version(uid),
                "firstAccumulative", first == null ? 0 : first, "tonicCard", tonicCards(uid)));
    }

    synchronized Map<String, Object> addFeedback(int uid, String content) {
        if (content.length() == 0) {
            return ReciteServer.reply(1, "反馈内容不能为空", null);
        }
        Map<String, Object> item = ReciteServer.map("direction", 0, "content", content,
                "createdAt", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        feedbackOf(uid).add(item);
        server.save("clockin", clock);
        return ReciteServer.ok(item);
    }

    /** Publishes a news article (the server's admin side); returns its id. */
    public synchronized int publishArticle(String title, String source, String publishDate) {
        if (clock.articles == null) {
            clock.articles = new ArrayList<Map<String, Object>>();
        }
        int id = clock.articles.size() + 1;
        clock.articles.add(ReciteServer.map("id", id, "title", title, "source", source,
                "publishDate", publishDate, "readCount", 0, "imageUrl", "", "shareUrl",
                System.getProperty(ReciteServer.SERVER_PROPERTY, "http://127.0.0.1:" + ReciteServer.DEFAULT_PORT).trim() + "/article/" + id + ".html"));
        server.save("clockin", clock);
        return id;
    }

    private synchronized Object article(int id) throws ReciteServer.ApiException {
        if (clock.articles == null || id < 1 || id > clock.articles.size()) {
            throw new ReciteServer.ApiException(HttpURLConnection.HTTP_NOT_FOUND, "10404", "no such article");
        }
        Map<String, Object> a = clock.articles.get(id - 1);
        a.put("readCount", ((Number) a.get("readCount")).intValue() + 1);
        server.save("clockin", clock);
        return ReciteServer.ok(a);
    }

    private synchronized List<Object> relatedArticles(int id) {
        List<Object> related = new ArrayList<Object>();
        if (clock.articles != null) {
            for (int i = clock.articles.size() - 1; i >= 0; i--) {
                Map<String, Object> a = clock.articles.get(i);
                if (((Number) a.get("id")).intValue() != id) {
                    related.add(ReciteServer.map("id", a.get("id"), "title", a.get("title")));
                }
            }
        }
        return related;
    }

    private synchronized List<Object> articleList(int start, int size) {
        List<Object> list = new ArrayList<Object>();
        int n = clock.articles == null ? 0 : clock.articles.size();
        for (int i = n - 1 - start; i >= 0 && list.size() < size; i--) {
            Map<String, Object> a = clock.articles.get(i);
            list.add(ReciteServer.map("id", String.valueOf(a.get("id")), "title", a.get("title"),
                    "publishTime", a.get("publishDate"), "imageUrl", a.get("imageUrl")));
        }
        return list;
    }

    /** Keeps a memory method; an empty word or text, or one over 40 characters, is refused. */
    private synchronized Object addMethod(int uid, String word, String content) throws ReciteServer.ApiException {
        if (uid <= 0 || word.isEmpty() || content.isEmpty() || content.length() > 40) {
            throw new ReciteServer.ApiException(HttpURLConnection.HTTP_BAD_REQUEST, "10400", "bad memory method");
        }
        methodsOf(uid).add(ReciteServer.map("word", word, "content", content));
        server.save("clockin", clock);
        return ReciteServer.ok(null);
    }

    /** The memory methods a user sent, oldest first. */
    public synchronized List<Map<String, Object>> methodsOf(int uid) {
        if (clock.methods == null) {
            clock.methods = new HashMap<String, List<Map<String, Object>>>();
        }
        List<Map<String, Object>> list = clock.methods.get(String.valueOf(uid));
        if (list == null) {
            list = new ArrayList<Map<String, Object>>();
            clock.methods.put(String.valueOf(uid), list);
        }
        return list;
    }

    synchronized List<Map<String, Object>> feedbackOf(int uid) {
        List<Map<String, Object>> list = clock.feedback.get(String.valueOf(uid));
        if (list == null) {
            list = new ArrayList<Map<String, Object>>();
            clock.feedback.put(String.valueOf(uid), list);
        }
        return list;
    }

    /** The friends the user invited and the make-up chances the user holds. */
    synchronized Map<String, Object> friendsInfo(int uid) {
        List<Integer> invited = clock.invited.get(String.valueOf(uid));
        return ReciteServer.ok(ReciteServer.map("inviteFriendNum", String.valueOf(invited == null ? 0 : invited.size()),
                "tonicCardNum", String.valueOf(tonicCards(uid)), "type", 0));
    }

    /** The study records the user's phones sent (/insertOffLineRecord), oldest first. */
    public synchronized List<Map<String, Object>> studyRecordsOf(int uid) {
        List<Map<String, Object>> list = clock.records.get(String.valueOf(uid));
        return list == null ? new ArrayList<Map<String, Object>>() : new ArrayList<Map<String, Object>>(list);
    }

    /** Keeps the study records; today's record gives the team survey the words studied today. */
    synchronized Map<String, Object> insertStudyRecords(int uid, String json) {
        String key = String.valueOf(uid);
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        try {
            List<Map<String, Object>> list = clock.records.get(key);
            if (list == null) {
                list = new ArrayList<Map<String, Object>>();
                clock.records.put(key, list);
            }
            JsonElement parsed = new JsonParser().parse(json);
            JsonArray array = parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
            if (parsed.isJsonObject()) {
                array.add(parsed);
            }
            for (JsonElement e : array) {
                JsonObject o = e.getAsJsonObject();
                Map<String, Object> record = new HashMap<String, Object>();
                for (Map.Entry<String, JsonElement> f : o.entrySet()) {
                    record.put(f.getKey(), f.getValue().isJsonPrimitive() ? f.getValue().getAsString() : f.getValue().toString());
                }
                list.add(record);
                if (o.has("date") && today.equals(o.get("date").getAsString()) && o.has("studied")) {
                    server.teams.recordTodayWords(uid, o.get("studied").getAsInt());
                }
            }
        } catch (Exception e) {
            return ReciteServer.reply(1, "学习记录格式不对", null);
        }
        server.save("clockin", clock);
        return ReciteServer.ok(null);
    }

    /** The notices HomeApi holds (not the course ones), newest first, as NotificationModel. */
    private Object notices(int start, int size) {
        List<HomeApi.Notice> all = new ArrayList<HomeApi.Notice>();
        for (HomeApi.Notice n : server.home.notices()) {
            if (!n.course) {
                all.add(n);
            }
        }
        java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
        for (int i = all.size() - 1 - start; i >= 0 && page.size() < size; i--) {
            HomeApi.Notice n = all.get(i);
            page.add(ReciteServer.map("id", i + 1, "content", n.content, "type", "0", "contentType", n.contentType,
                    "publishTime", fmt.format(new java.util.Date(n.publishTime))));
        }
        return ReciteServer.ok(ReciteServer.map("notices", page));
    }

    /** A valid code lists its books (free ones to download, others to buy) to the user who redeems it first (dataCode 0); else the reason. */
    private synchronized Object redeem(int uid, String code, ReciteServer.Call call) {
        Map<String, Object> entry = code == null ? null : clock.codes.get(code.trim().toUpperCase());
        if (entry == null) {
            return ReciteServer.ok(ReciteServer.map("dataCode", 1, "dataMessage", "提取码不正确，请重新输入"));
        }
        int owner = ((Number) entry.get("uid")).intValue();
        if (owner != 0 && owner != uid) {
            return ReciteServer.ok(ReciteServer.map("dataCode", 2, "dataMessage", "提取码已被使用"));
        }
        entry.put("uid", uid);
        List<Object> books = new ArrayList<Object>();
        for (Object id : (List<?>) entry.get("vocabularyIds")) {
            int vocabularyId = ((Number) id).intValue();
            JsonObject book = server.books.book(vocabularyId);
            if (book != null) {
                // the book as the catalogue lists it (its order files included), in its tag's target
                JsonObject entity = server.books.entity(book, call, false);
                entity.addProperty("targetId", book.get("tagId").getAsInt());
                books.add(entity);
            }
        }
        server.save("clockin", clock);
        return ReciteServer.ok(ReciteServer.map("dataCode", 0, "dataVocabulary", books));
    }

    private synchronized Object savePlans(int uid, String schoolPlans) {
        try {
            new JsonParser().parse(schoolPlans).getAsJsonArray();
        } catch (Exception e) {
            return ReciteServer.reply(1, "学习计划格式不对", null);
        }
        clock.plans.put(String.valueOf(uid), schoolPlans);
        server.save("clockin", clock);
        return ReciteServer.ok(null);
    }

    /** The size of the study database the user moved up last (0: none). */
    public synchronized int movedDbSize(int uid) {
        Map<String, Object> db = moved.byUid.get(String.valueOf(uid));
        return db == null ? 0 : ((Number) db.get("size")).intValue();
    }

    /** The user's make-up chances left. */
    public synchronized int tonicCardsOf(int uid) {
        return tonicCards(uid);
    }

    /** The days ("yyyy-MM-dd") the user clocked in, as uploaded. */
    public synchronized List<String> clockDaysOf(int uid) {
        return new ArrayList<String>(daysOf(uid).keySet());
    }

    /** The feedback the user sent (content texts). */
    public synchronized List<String> feedbackTextsOf(int uid) {
        List<String> texts = new ArrayList<String>();
        List<Map<String, Object>> list = clock.feedback.get(String.valueOf(uid));
        if (list != null) {
            for (Map<String, Object> f : list) {
                texts.add(String.valueOf(f.get("content")));
            }
        }
        return texts;
    }

    /** The plans the user uploaded last (JSON), or null. */
    public synchronized String plansOf(int uid) {
        return clock.plans.get(String.valueOf(uid));
    }

    /** Adds an extraction code that unlocks these books. */
    public synchronized void addFetchCode(String code, int... vocabularyIds) {
        List<Integer> ids = new ArrayList<Integer>();
        for (int id : vocabularyIds) {
            ids.add(id);
        }
        clock.codes.put(code.toUpperCase(), ReciteServer.map("vocabularyIds", ids, "uid", 0));
        server.save("clockin", clock);
    }

    /** Adds a data package the app will be offered. */
    public synchronized void addDataPackage(Map<String, Object> dataPackage) {
        packages.list.add(dataPackage);
        server.save("datapackages", packages);
    }
}
