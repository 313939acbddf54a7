// Stands in for the app server's per-user word content: the user's notes and memory methods on
// words (WORD_NOTE_UPLOAD, WORD_NOTE_EDIT and LOCALMETHOD_EDIT, type 2 deleting), served back with each word's
// sentences by GET_SENTENCE_AND_METHORD_BY_WORDS; reports of a word's content (WORD_FEEDBACK).
// State: <data>/wordnotes.json.
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WordApi {
    static class Notes {
        int lastId;
        /** uid -> the user's notes {id, wordId, note} */
        Map<String, List<Map<String, Object>>> notes = new HashMap<String, List<Map<String, Object>>>();
        /** uid -> the user's memory methods {id, wordId, method, uid, userNickName} */
        Map<String, List<Map<String, Object>>> methods = new HashMap<String, List<Map<String, Object>>>();
        /** uid -> the user's reports on words {wordId, word, vocabularyId, options, description} */
        Map<String, List<Map<String, Object>>> feedback = new HashMap<String, List<Map<String, Object>>>();
    }

    private final ReciteServer server;
    private final Notes state;

    WordApi(ReciteServer server) {
        this.server = server;
        this.state = server.load("wordnotes", Notes.class, new Notes());
        int flags = ReciteServer.SIGN | ReciteServer.LOGIN;
        for (String v : new String[]{"/v1", "/v2"}) {
            // -> MnemonicsAndSentenceParseModel{data{wordIds[{wordId, notes[], sentences[], mnemonics[]}]}}
            server.route(v + "/word/user/mnemonics/getSenAndMneByWords", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) {
                    return words(call.uid(), call.param("wordIds"));
                }
            });
            // -> BaseInfoPack{data: the note's id}
            server.route(v + "/word/user/note/upload", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) {
                    return save(state.notes, call.uid(), "", call.param("wordId"), "note", call.param("note"));
                }
            });
            // type 1 replaces the note's text, type 2 deletes the note (the card's 编辑 / 删除)
            server.route(v + "/word/user/note/edit", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) {
                    if ("2".equals(call.param("type"))) {
                        return delete(state.notes, call.uid(), call.param("id"));
                    }
                    return save(state.notes, call.uid(), call.param("id"), call.param("wordId"), "note", call.param("note"));
                }
            });
            // -> BaseModel: the word card's 纠错 (the checked problem numbers, e.g. "1,3", and a description)
            server.route(v + "/word/user/wordContentFeedback", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) {
                    return report(call.uid(), call);
                }
            });
            // type 2 deletes the method (the card's 删除); 1 (编辑) or a language replaces or adds its text
            server.route(v + "/word/user/mnemonics/edit", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) {
                    if ("2".equals(call.param("type"))) {
                        return delete(state.methods, call.uid(), call.param("id"));
                    }
                    return save(state.methods, call.uid(), call.param("id"), call.param("wordId"), "method", call.param("method"));
                }
            });
        }
    }

    private synchronized Object words(int uid, String wordIds) {
        List<Object> list = new ArrayList<Object>();
        for (String id : wordIds.split(",")) {
            int wordId = parse(id);
            if (wordId <= 0) {
                continue;
            }
            list.add(ReciteServer.map("wordId", wordId, "notes", of(state.notes, uid, wordId),
                    "sentences", new ArrayList<Object>(), "mnemonics", of(state.methods, uid, wordId), "coverThumbnail", ""));
        }
        return ReciteServer.ok(ReciteServer.map("wordIds", list));
    }

    /** Adds the entry (empty id) or replaces the text of the user's entry with that id. */
    private synchronized Object save(Map<String, List<Map<String, Object>>> byUid, int uid, String id, String wordId, String key, String text) {
        if (parse(wordId) <= 0 || text.isEmpty()) {
            return ReciteServer.reply(1, "内容不能为空", null);
        }
        List<Map<String, Object>> list = byUid.get(String.valueOf(uid));
        if (list == null) {
            list = new ArrayList<Map<String, Object>>();
            byUid.put(String.valueOf(uid), list);
        }
        Map<String, Object> entry = null;
        for (Map<String, Object> e : list) {
            if (((Number) e.get("id")).intValue() == parse(id)) {
                entry = e;
            }
        }
        if (entry == null) {
            if (!id.isEmpty()) {
                return ReciteServer.reply(1, "记录不存在", null);
            }
            entry = ReciteServer.map("id", ++state.lastId, "wordId", parse(wordId), "uid", String.valueOf(uid), "userNickName", "");
            list.add(entry);
        }
        entry.put(key, text);
        server.save("wordnotes", state);
        return ReciteServer.ok(String.valueOf(((Number) entry.get("id")).intValue()));
    }

    private synchronized Object delete(Map<String, List<Map<String, Object>>> byUid, int uid, String id) {
        List<Map<String, Object>> list = byUid.get(String.valueOf(uid));
        for (int i = 0; list != null && i < list.size(); i++) {
            if (((Number) list.get(i).get("id")).intValue() == parse(id)) {
                list.remove(i);
                server.save("wordnotes", state);
                return ReciteServer.ok(null);
            }
        }
        return ReciteServer.reply(1, "记录不存在", null);
    }

    private synchronized Object report(int uid, ReciteServer.Call call) {
        if (parse(call.param("wordId")) <= 0 || call.param("feedBackOptions").isEmpty()) {
            return ReciteServer.reply(1, "请选择反馈类型", null);
        }
        List<Map<String, Object>> list = state.feedback.get(String.valueOf(uid));
        if (list == null) {
            list = new ArrayList<Map<String, Object>>();
            state.feedback.put(String.valueOf(uid), list);
        }
        list.add(ReciteServer.map("wordId", parse(call.param("wordId")), "word", call.param("feedBackWord"),
                "vocabularyId", parse(call.param("vocabularyId")), "options", call.param("feedBackOptions"),
                "description", call.param("description")));
        server.save("wordnotes", state);
        return ReciteServer.ok(null);
    }

    /** The user's reports on words' content, oldest first. */
    public synchronized List<Map<String, Object>> reportsOf(int uid) {
        List<Map<String, Object>> list = state.feedback.get(String.valueOf(uid));
        return list == null ? new ArrayList<Map<String, Object>>() : new ArrayList<Map<String, Object>>(list);
    }

    private static List<Map<String, Object>> of(Map<String, List<Map<String, Object>>> byUid, int uid, int wordId) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> list = byUid.get(String.valueOf(uid));
        if (list != null) {
            for (Map<String, Object> e : list) {
                if (((Number) e.get("wordId")).intValue() == wordId) {
                    out.add(e);
                }
            }
        }
        return out;
    }

    /** The user's notes on a word, as the server keeps them. */
    public synchronized List<String> notesOf(int uid, int wordId) {
        return texts(of(state.notes, uid, wordId), "note");
    }

    /** The user's memory methods on a word, as the server keeps them. */
    public synchronized List<String> methodsOf(int uid, int wordId) {
        return texts(of(state.methods, uid, wordId), "method");
    }

    private static List<String> texts(List<Map<String, Object>> entries, String key) {
        List<String> out = new ArrayList<String>();
        for (Map<String, Object> e : entries) {
            out.add(String.valueOf(e.get(key)));
        }
        return out;
    }

    private static int parse(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
