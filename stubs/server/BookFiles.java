// Stands in for the app server's word-book files: for each book of books.json, the file the app's
// VocabularyArchiveDownloader fetches (GET /files/book/<name>.dat): a password-protected zip
// (zip4j 1.3.x) holding one SQLite file with the book's word, word_briefdef, vocabulary_worditems
// and vocabulary_word_briefdef_mapping rows. The name is Base64 of 5 filler chars + the app's
// ContentCipher cipher text + 5 filler chars; the last 5 chars of the plain text are the password.
// Definitions are stored encoded with ContentCipher.encode, as the app reads them.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class BookFiles {
    public static final String PREFIX = "/files/book/";

    /** The content tables a book file holds (the columns the app's DAOs read). */
    static final String[] TABLES = {
            "CREATE TABLE IF NOT EXISTS word (id INTEGER PRIMARY KEY, word VARCHAR, wordAlt VARCHAR, hardLevel INTEGER, "
                    + "phoneticSymbolEn VARCHAR, phoneticSymbolUs VARCHAR, usManSoundFile VARCHAR, enWomenSoundFile VARCHAR, "
                    + "version INTEGER DEFAULT 1)",
            "CREATE TABLE IF NOT EXISTS word_briefdef (id INTEGER PRIMARY KEY, wordPro VARCHAR, definition VARCHAR, "
                    + "defType INTEGER DEFAULT 0, orderNum INTEGER DEFAULT 0, version INTEGER DEFAULT 1)",
            "CREATE TABLE IF NOT EXISTS vocabulary_worditems (id INTEGER PRIMARY KEY, vocabularyId INTEGER, wordId INTEGER, "
                    + "ordinal INTEGER, dlStatus INTEGER DEFAULT 0, version INTEGER DEFAULT 1, UNIQUE (vocabularyId, wordId))",
            "CREATE TABLE IF NOT EXISTS vocabulary_word_briefdef_mapping (id INTEGER PRIMARY KEY, briefdefId INTEGER, "
                    + "wordId INTEGER, vocabularyId INTEGER, version INTEGER DEFAULT 1, UNIQUE (vocabularyId, briefdefId))"
    };

    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** One built file: its name (without .dat) and the zip. */
    public static class BookFile {
        public final String name;
        public final File zip;

        BookFile(String name, File zip) {
            this.name = name;
            this.zip = zip;
        }
    }

    private final Map<Integer, BookFile> byBook = new HashMap<Integer, BookFile>();
    private final Map<String, BookFile> byName = new HashMap<String, BookFile>();
    /** vocabularyId * 10 + order type -> that order's file */
    private final Map<Integer, BookFile> byOrder = new HashMap<Integer, BookFile>();

    /** Builds every book's file into a fresh folder and serves them under PREFIX. */
    BookFiles(ReciteServer server, JsonObject data) {
        try {
            File dir = Files.createTempDirectory("recite-books").toFile();
            dir.deleteOnExit();
            for (JsonElement b : data.getAsJsonArray("books")) {
                int id = b.getAsJsonObject().get("vocabularyId").getAsInt();
                for (int order : orders(b.getAsJsonObject())) {
                    BookFile file = build(b.getAsJsonObject(), order, dir);
                    byOrder.put(id * 10 + order, file);
                    byName.put(file.name, file);
                }
                byBook.put(id, byOrder.get(id * 10 + b.getAsJsonObject().get("orderType").getAsInt()));
            }
        } catch (Exception e) {
            throw new IllegalStateException("can't build the word-book files", e);
        }
        server.context(PREFIX, new HttpHandler() {
            public void handle(HttpExchange exchange) {
                serve(exchange);
            }
        });
    }

    public BookFile file(int vocabularyId) {
        return byBook.get(vocabularyId);
    }

    /** The file of the book's words in this order type (fileCode), or null. */
    public BookFile file(int vocabularyId, int order) {
        return byOrder.get(vocabularyId * 10 + order);
    }

    /** The order types (fileCode 1 原序, 2 正序, 3 倒序, 4 乱序) a book is served in: books.json orderTypes, else its orderType. */
    static List<Integer> orders(JsonObject book) {
        List<Integer> orders = new ArrayList<Integer>();
        if (book.has("orderTypes")) {
            for (JsonElement o : book.getAsJsonArray("orderTypes")) {
                orders.add(o.getAsInt());
            }
        } else {
            orders.add(book.get("orderType").getAsInt());
        }
        return orders;
    }

    /** The book with its words in that order: 1 as shipped, 2 A-Z, 3 Z-A, 4 shuffled. */
    static JsonObject ordered(JsonObject book, int order) {
        List<JsonElement> words = new ArrayList<JsonElement>();
        for (JsonElement w : book.getAsJsonArray("words")) {
            words.add(w);
        }
        if (order == 2 || order == 3) {
            Collections.sort(words, new Comparator<JsonElement>() {
                public int compare(JsonElement a, JsonElement b) {
                    return a.getAsJsonObject().get("word").getAsString().compareToIgnoreCase(b.getAsJsonObject().get("word").getAsString());
                }
            });
            if (order == 3) {
                Collections.reverse(words);
            }
        } else if (order == 4) {
            Collections.shuffle(words, new Random(book.get("vocabularyId").getAsInt()));
        }
        JsonObject copy = book.deepCopy();
        JsonArray list = new JsonArray();
        for (JsonElement w : words) {
            list.add(w);
        }
        copy.add("words", list);
        return copy;
    }

    private void serve(HttpExchange exchange) {
        try {
            String name = exchange.getRequestURI().getRawPath().substring(PREFIX.length());
            BookFile file = name.endsWith(".dat") ? byName.get(name.substring(0, name.length() - 4)) : null;
            if (file == null || !"GET".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
                return;
            }
            byte[] bytes = Files.readAllBytes(file.zip.toPath());
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        } catch (Exception ignore) {
        } finally {
            exchange.close();
        }
    }

    /** The zip for one book in one order, under a fresh name and password. */
    static BookFile build(JsonObject book, int order, File dir) throws Exception {
        int id = book.get("vocabularyId").getAsInt();
        File db = new File(dir, "book_" + id + ".db");
        db.delete();
        Connection c = DriverManager.getConnection("jdbc:sqlite:" + db.getAbsolutePath());
        try {
            writeBook(c, ordered(book, order));
        } finally {
            c.close();
        }
        String password = random(5);
        String name;
        do {
            String cipher = encrypt("book" + id + "_" + password);
            name = Base64.getEncoder().encodeToString((random(5) + cipher + random(5)).getBytes(StandardCharsets.UTF_8));
        } while (name.contains("/") || name.contains("+"));
        File zip = new File(dir, name + ".zip");
        zip.delete();
        ZipParameters p = new ZipParameters();
        p.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
        p.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
        p.setEncryptFiles(true);
        p.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
        p.setPassword(password);
        new ZipFile(zip).addFile(db, p);
        db.delete();
        return new BookFile(name, zip);
    }

    /** Creates the content tables in c and writes the book's words into them. */
    public static void writeBook(Connection c, JsonObject book) throws Exception {
        Statement st = c.createStatement();
        for (String sql : TABLES) {
            st.execute(sql);
        }
        st.close();
        int id = book.get("vocabularyId").getAsInt();
        PreparedStatement word = c.prepareStatement("REPLACE INTO word (id, word, wordAlt, hardLevel, phoneticSymbolEn, "
                + "phoneticSymbolUs, usManSoundFile, enWomenSoundFile, version) VALUES (?,?,?,?,?,?,?,?,1)");
        PreparedStatement def = c.prepareStatement("REPLACE INTO word_briefdef (id, wordPro, definition, defType, orderNum, version) "
                + "VALUES (?,?,?,0,1,1)");
        PreparedStatement item = c.prepareStatement("REPLACE INTO vocabulary_worditems (id, vocabularyId, wordId, ordinal, dlStatus, version) "
                + "VALUES (?,?,?,?,0,1)");
        PreparedStatement map = c.prepareStatement("REPLACE INTO vocabulary_word_briefdef_mapping (id, briefdefId, wordId, vocabularyId, version) "
                + "VALUES (?,?,?,?,1)");
        int ordinal = 0;
        for (JsonElement e : book.getAsJsonArray("words")) {
            JsonObject w = e.getAsJsonObject();
            int wordId = w.get("id").getAsInt();
            String text = w.get("word").getAsString();
            word.setInt(1, wordId);
            word.setString(2, text);
            word.setString(3, text);
            word.setInt(4, w.get("hardLevel").getAsInt());
            word.setString(5, w.get("phoneticSymbolEn").getAsString());
            word.setString(6, w.get("phoneticSymbolUs").getAsString());
            word.setString(7, text + "_us.mp3");
            word.setString(8, text + "_en.mp3");
            word.executeUpdate();
            def.setInt(1, wordId);
            def.setString(2, w.get("wordPro").getAsString());
            def.setString(3, encode(w.get("definition").getAsString()));
            def.executeUpdate();
            // ids unique across books, as the rows of every book land in one base1.db
            item.setInt(1, id * 10000 + ++ordinal);
            item.setInt(2, id);
            item.setInt(3, wordId);
            item.setInt(4, ordinal);
            item.executeUpdate();
            map.setInt(1, id * 10000 + ordinal);
            map.setInt(2, wordId);
            map.setInt(3, wordId);
            map.setInt(4, id);
            map.executeUpdate();
        }
        word.close();
        def.close();
        item.close();
        map.close();
    }

    private static String random(int length) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < length; i++) {
            s.append(LETTERS.charAt(RANDOM.nextInt(LETTERS.length())));
        }
        return s.toString();
    }

    /** The app's own ContentCipher (looked up at run time, as stubs/ compiles before the app's classes). */
    private static String cipher(String method, String text) {
        try {
            return (String) Class.forName("com.drasato.recite.crypto.ContentCipher").getMethod(method, String.class).invoke(null, text);
        } catch (Exception e) {
            throw new IllegalStateException("ContentCipher." + method, e);
        }
    }

    static String encrypt(String plain) {
        return cipher("encrypt", plain);
    }

    static String encode(String text) {
        return cipher("encode", text);
    }
}
