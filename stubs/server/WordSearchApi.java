// Stands in for the app server's dictionary look-up (WORD_SEARCH, /word/search): a word picked on a
// card that the local word data lacks is looked up among the words of the books the server ships
// (books.json), spelling compared without case. -> SearchWordResultModel{data{searchCode (0 found, 1 not
// found), word{id, word, wordAlt, hardLevel, phonetics, sound files, vocabularyId}, wordBriefdefs[{id,
// wordPro, definition}]}}
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;

public class WordSearchApi {
    private final JsonObject data;

    WordSearchApi(ReciteServer server) {
        data = server.shippedJson(BookApi.BOOKS_PROPERTY, "books.json");
        for (String v : new String[]{"/v1", "/v2"}) {
            server.route(v + "/word/search", ReciteServer.SIGN | ReciteServer.LOGIN, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) {
                    return search(call.param("word"));
                }
            });
        }
    }

    private Object search(String text) {
        for (JsonElement b : data.getAsJsonArray("books")) {
            int bookId = b.getAsJsonObject().get("vocabularyId").getAsInt();
            for (JsonElement e : b.getAsJsonObject().getAsJsonArray("words")) {
                JsonObject w = e.getAsJsonObject();
                String word = w.get("word").getAsString();
                if (!word.equalsIgnoreCase(text.trim())) {
                    continue;
                }
                int id = w.get("id").getAsInt();
                return ReciteServer.ok(ReciteServer.map("searchCode", 0,
                        "word", ReciteServer.map("id", id, "word", word, "wordAlt", word, "hardLevel", w.get("hardLevel").getAsInt(),
                                "phoneticSymbolEn", w.get("phoneticSymbolEn").getAsString(),
                                "phoneticSymbolUs", w.get("phoneticSymbolUs").getAsString(),
                                "usManSoundFile", word + "_us.mp3", "enWomenSoundFile", word + "_en.mp3", "vocabularyId", bookId),
                        "wordBriefdefs", Arrays.asList(ReciteServer.map("id", id, "wordPro", w.get("wordPro").getAsString(),
                                "definition", w.get("definition").getAsString()))));
            }
        }
        return ReciteServer.ok(ReciteServer.map("searchCode", 1));
    }
}
