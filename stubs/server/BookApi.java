// Stands in for the app server's word-book catalogue: the books in books.json (shipped beside this
// file; path setting recite.server.books), served as VocabularyListModel / VocabularyGetModel; the books a
// user has received (bought or entered for free), and a book product's assemble detail.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BookApi {
    public static final String BOOKS_PROPERTY = "recite.server.books";

    private final JsonObject data;
    public final BookFiles files;
    public final ExamApi exams;
    private final ReciteServer server;

    BookApi(ReciteServer server) {
        this.server = server;
        data = server.shippedJson(BOOKS_PROPERTY, "books.json");
        files = new BookFiles(server, data);
        int flags = ReciteServer.SIGN | ReciteServer.LOGIN;
        // NEWVOCABULARYLIST(tagId) -> VocabularyListModel{data{tagDes, prompt, dataVocabulary[]}}; tagId <= 0: every book
        server.route("/v2/updateNewVocabularyList4", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                int tagId = number(call.param("tagId"));
                JsonObject tag = tag(tagId);
                if (tagId > 0 && tag == null) {
                    return ReciteServer.reply(1, "词书分类不存在", null);
                }
                List<JsonObject> list = new ArrayList<JsonObject>();
                for (JsonElement b : data.getAsJsonArray("books")) {
                    if (tagId <= 0 || b.getAsJsonObject().get("tagId").getAsInt() == tagId) {
                        list.add(entity(b.getAsJsonObject(), call, false));
                    }
                }
                return ReciteServer.ok(ReciteServer.map("tagDes", tag == null ? "全部词书" : tag.get("tagDes").getAsString(),
                        "prompt", tag == null ? "" : tag.get("prompt").getAsString(), "dataVocabulary", list));
            }
        });
        // SELECTVOCABULARY -> CategoryModel{data[{categoryId, categoryName, categoryTag[{id, name}]}]}: the
        // categories of books.json, each with its tags that hold at least one book
        server.route("/v2/selectVocabulary3", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                List<Object> categories = new ArrayList<Object>();
                for (JsonElement c : data.getAsJsonArray("categories")) {
                    List<Object> tags = new ArrayList<Object>();
                    for (JsonElement id : c.getAsJsonObject().getAsJsonArray("tagIds")) {
                        JsonObject tag = tag(id.getAsInt());
                        if (tag != null && hasBooks(id.getAsInt())) {
                            tags.add(ReciteServer.map("id", id.getAsInt(), "name", tag.get("tagDes").getAsString()));
                        }
                    }
                    categories.add(ReciteServer.map("categoryId", c.getAsJsonObject().get("categoryId").getAsInt(),
                            "categoryName", c.getAsJsonObject().get("categoryName").getAsString(), "categoryTag", tags));
                }
                return ReciteServer.ok(categories);
            }
        });
        // VOCABULARY_DETAIL(vocabularyId) -> VocabularyListModel with that one book
        server.route("/v2/noticeToVocabulary", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                JsonObject book = book(number(call.param("vocabularyId")));
                if (book == null) {
                    return ReciteServer.reply(1, "词书不存在", null);
                }
                JsonObject tag = tag(book.get("tagId").getAsInt());
                List<JsonObject> list = new ArrayList<JsonObject>();
                list.add(entity(book, call, false));
                return ReciteServer.ok(ReciteServer.map("tagDes", tag == null ? "" : tag.get("tagDes").getAsString(),
                        "prompt", tag == null ? "" : tag.get("prompt").getAsString(), "dataVocabulary", list));
            }
        });
        // vocabulary_user(vocabularyIds "a,b") -> VocabularyGetModel{vocabulary[VocabularyFileModel]} (top level)
        server.route("/v2/vocabulary/get", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                List<JsonObject> list = new ArrayList<JsonObject>();
                for (String id : call.param("vocabularyIds").split(",")) {
                    JsonObject book = book(number(id));
                    if (book != null) {
                        list.add(entity(book, call, true));
                    }
                }
                Map<String, Object> reply = ReciteServer.ok(null);
                reply.put("vocabulary", list);
                return reply;
            }
        });
        // RECEIVE_BOOK_LIST(uid, type) -> VocabularyListModel{data{dataVocabulary[]}}: the books the user has received
        // (bought, or entered for free); none for a user who has none
        server.route("/v2/getUserReceiveBookList", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                List<JsonObject> list = new ArrayList<JsonObject>();
                for (JsonElement b : data.getAsJsonArray("books")) {
                    if (server.pay.owns(call.uid(), b.getAsJsonObject().get("vocabularyId").getAsString())) {
                        list.add(entity(b.getAsJsonObject(), call, false));
                    }
                }
                return ReciteServer.ok(ReciteServer.map("dataVocabulary", list));
            }
        });
        // vocabulary_assemble_detail(userId, productId) -> VocabularyAssembleDetailModel (code): the word book sold
        // as that product, as VocabularyEntity reads it (the group host: no version in the path)
        server.route("/vocabulary/assemble/getVocabularyAssembleDetail", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                JsonObject book = book(number(call.param("productId")));
                return book == null ? ReciteServer.reply(1, "词书不存在", null) : ReciteServer.ok(entity(book, call, false));
            }
        });
        exams = new ExamApi(server, this);
    }

    /** books.json as served (books with their words). */
    public JsonObject data() {
        return data;
    }

    /** The book with this id as books.json holds it (words included), or null. */
    public JsonObject book(int vocabularyId) {
        for (JsonElement b : data.getAsJsonArray("books")) {
            if (b.getAsJsonObject().get("vocabularyId").getAsInt() == vocabularyId) {
                return b.getAsJsonObject();
            }
        }
        return null;
    }

    private boolean hasBooks(int tagId) {
        for (JsonElement b : data.getAsJsonArray("books")) {
            if (b.getAsJsonObject().get("tagId").getAsInt() == tagId) {
                return true;
            }
        }
        return false;
    }

    JsonObject tag(int tagId) {
        for (JsonElement t : data.getAsJsonArray("tags")) {
            if (t.getAsJsonObject().get("tagId").getAsInt() == tagId) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The book as VocabularyEntity / VocabularyFileModel read it: its fields without the words,
     * plus wordSize and fileData[{fileCode, fileCodeName, fileAdress}] (one file per order type, served from
     * /files/book/ on this server).
     */
    JsonObject entity(JsonObject book, ReciteServer.Call call, boolean fileModel) {
        JsonObject e = new JsonObject();
        for (Map.Entry<String, JsonElement> f : book.entrySet()) {
            if (!f.getKey().equals("words")) {
                e.add(f.getKey(), f.getValue());
            }
        }
        int id = book.get("vocabularyId").getAsInt();
        e.addProperty("wordSize", book.getAsJsonArray("words").size());
        e.addProperty("isDownload", 0);
        e.addProperty("image", "");
        e.addProperty("imageSelected", "");
        // sold as the product of the same id (as MoreApi lists books), owned once paid
        e.addProperty("productId", id);
        e.addProperty("sellPrice", book.has("price") ? book.get("price").getAsString() : "0");
        e.addProperty("orderState", server.pay.owns(call.uid(), String.valueOf(id)) ? "1" : "0");
        JsonArray files = new JsonArray();
        for (int order : BookFiles.orders(book)) {
            JsonObject file = new JsonObject();
            file.addProperty("fileCode", order);
            file.addProperty("fileCodeName", "原正倒乱".charAt(order - 1) + "序");
            file.addProperty("fileAdress", "http://" + call.header("Host") + BookFiles.PREFIX + this.files.file(id, order).name + ".dat");
            files.add(file);
        }
        e.add("fileData", files);
        if (fileModel) {
            // VocabularySyncManager.VocabularyImportTask downloads fileNew: the address of the book's own order's file
            e.addProperty("fileNew", "http://" + call.header("Host") + BookFiles.PREFIX + this.files.file(id).name + ".dat");
            e.add("displaySwitch", new JsonArray());
            e.add("fileSizeV2", new JsonPrimitive(this.files.file(id).zip.length()));
        } else {
            e.add("specialLabelData", new JsonArray());
        }
        return e;
    }

    static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
