// Stands in for the app server's vocabulary evaluation: the exam tags (the tags of books.json), a tag's
// questions (the meanings of its books' words), and the level with recommended books from the answers.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ExamApi {
    /** Questions per evaluation at most. */
    static final int QUESTIONS = 10;

    private final BookApi books;
    private final java.util.Map<Integer, List<JsonObject>> uploaded = new java.util.HashMap<Integer, List<JsonObject>>();

    ExamApi(ReciteServer server, BookApi books) {
        this.books = books;
        int flags = ReciteServer.SIGN | ReciteServer.LOGIN;
        // EXAM_TAG -> ExamTag{data[{type 2, tagId, categoryId, name}]}: one tag per books.json tag with books
        server.route("/v2/user/picTags", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                List<Object> tags = new ArrayList<Object>();
                for (JsonElement c : books.data().getAsJsonArray("categories")) {
                    for (JsonElement id : c.getAsJsonObject().getAsJsonArray("tagIds")) {
                        JsonObject tag = books.tag(id.getAsInt());
                        if (tag != null && !words(id.getAsInt()).isEmpty()) {
                            tags.add(ReciteServer.map("type", 2, "tagId", String.valueOf(id.getAsInt()),
                                    "categoryId", String.valueOf(c.getAsJsonObject().get("categoryId").getAsInt()),
                                    "name", tag.get("tagDes").getAsString()));
                        }
                    }
                }
                return ReciteServer.ok(tags);
            }
        });
        // EXAM_TAG_UPLOAD(tagId) -> EvaluateQuestion{data{title, assessmentId = tagId, questions[{questionId = word id,
        // question = the word, options[{optionId = a word id, optionContent = its meaning}]}]}}; right: optionId == questionId
        server.route("/v2/user/picTagUpload", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                int tagId = BookApi.number(call.param("tagId"));
                List<JsonObject> words = words(tagId);
                if (books.tag(tagId) == null || words.isEmpty()) {
                    return ReciteServer.reply(1, "测试不存在", null);
                }
                List<Object> questions = new ArrayList<Object>();
                for (int i = 0; i < words.size() && i < QUESTIONS; i++) {
                    List<Object> options = new ArrayList<Object>();
                    // The right meaning and up to three others of the tag, the right one at place i % m.
                    int m = Math.min(4, words.size());
                    for (int k = 0; k < m; k++) {
                        JsonObject w = words.get((i - i % m + k) % words.size());
                        options.add(ReciteServer.map("optionId", w.get("id").getAsInt(), "optionContent", w.get("definition").getAsString()));
                    }
                    questions.add(ReciteServer.map("questionId", words.get(i).get("id").getAsInt(),
                            "question", words.get(i).get("word").getAsString(), "options", options));
                }
                return ReciteServer.ok(ReciteServer.map("title", books.tag(tagId).get("tagDes").getAsString() + "词汇量测试",
                        "assessmentId", tagId, "questions", questions));
            }
        });
        // EXAM_LEVEL(assessmentId, Answers "questionId:optionId;...") -> ExamResultModel{data{result, learnMethod,
        // schemes[{vocabularys}]}}: the share answered right gives the level; scheme 1 the tag's books (the harder
        // first from 60 % right), scheme 2 the other tags' books
        server.route("/v2/user/wordLevelRecommend", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                int tagId = BookApi.number(call.param("assessmentId"));
                int total = Math.min(QUESTIONS, words(tagId).size());
                if (books.tag(tagId) == null || total == 0 || call.param("Answers").isEmpty()) {
                    return ReciteServer.reply(1, "请先完成测试", null);
                }
                int right = 0;
                for (String pair : call.param("Answers").split(";")) {
                    String[] qa = pair.split(":");
                    if (qa.length == 2 && qa[0].trim().equals(qa[1].trim())) {
                        right++;
                    }
                }
                boolean good = right * 10 >= total * 6;
                List<Object> own = new ArrayList<Object>();
                List<Object> others = new ArrayList<Object>();
                for (JsonElement b : books.data().getAsJsonArray("books")) {
                    if (b.getAsJsonObject().get("tagId").getAsInt() == tagId) {
                        own.add(good ? 0 : own.size(), books.entity(b.getAsJsonObject(), call, false));
                    } else {
                        others.add(books.entity(b.getAsJsonObject(), call, false));
                    }
                }
                List<Object> schemes = new ArrayList<Object>();
                schemes.add(ReciteServer.map("vocabularys", own));
                if (!others.isEmpty()) {
                    schemes.add(ReciteServer.map("vocabularys", others));
                }
                String level = right == total ? "熟练" : good ? "中等" : "入门";
                return ReciteServer.ok(ReciteServer.map(
                        "result", "答对" + right + "题（共" + total + "题），" + books.tag(tagId).get("tagDes").getAsString() + "水平：" + level,
                        "learnMethod", good ? "基础词已掌握，建议从较难的词书开始，每天复习前一天的新词。" : "建议从入门词书开始，每天少量新词，按复习曲线复习。",
                        "schemes", schemes));
            }
        });
        // USER_EXAM_RESULT_UPLOAD(data = the stored ExamResultBean rows as a JSON array) -> BaseModel; kept per user
        for (String v : new String[]{"/v1", "/v2"}) {
            server.route(v + "/team/userTeamTestUpload", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) {
                    return upload(call.uid(), call.param("data"));
                }
            });
        }
    }

    /** The test results each user uploaded (USER_EXAM_RESULT_UPLOAD), in upload order. */
    public synchronized List<JsonObject> results(int uid) {
        List<JsonObject> list = uploaded.get(uid);
        return list == null ? new ArrayList<JsonObject>() : new ArrayList<JsonObject>(list);
    }

    private synchronized Object upload(int uid, String data) {
        JsonElement rows;
        try {
            rows = new com.google.gson.JsonParser().parse(data);
        } catch (RuntimeException e) {
            rows = null;
        }
        if (rows == null || !rows.isJsonArray() || rows.getAsJsonArray().size() == 0) {
            return ReciteServer.reply(1, "没有测试结果", null);
        }
        if (!uploaded.containsKey(uid)) {
            uploaded.put(uid, new ArrayList<JsonObject>());
        }
        for (JsonElement row : rows.getAsJsonArray()) {
            uploaded.get(uid).add(row.getAsJsonObject());
        }
        return ReciteServer.ok(null);
    }

    /** The words of the tag's books, in book order. */
    List<JsonObject> words(int tagId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement b : books.data().getAsJsonArray("books")) {
            if (b.getAsJsonObject().get("tagId").getAsInt() == tagId) {
                for (JsonElement w : b.getAsJsonObject().getAsJsonArray("words")) {
                    list.add(w.getAsJsonObject());
                }
            }
        }
        return list;
    }
}
