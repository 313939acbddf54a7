// Stands in for the app server's team daily tests (每日一测) of a team created with the option on
// (openDailyTest "1"): TEAM_DAILY_TEST (/v1|v2/team/dailyTest) answers the version of the team's test
// file and its address; /v2/teamDB?teamId= (signed, as DailyTestDownloader fetches it) serves the file:
// a zip holding every_date_test_<teamId>.db with the table every_date_test_<teamId> (teamId, testDate
// yyyy-MM-dd, testType, rightWord, options = the right word and three others of the team's book, word ids
// joined by ","), one question per word of the book for each day from the team's start to today.
// The team plan's questionTimes name the question types: 英译中 (1) always, 听音 (3) and 拼写 (4) with
// the team's auditionFlag / spellFlag. A team without the option has no test (version 0, no file).
package server;

import com.google.gson.JsonArray;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class DailyTestApi {
    /** Seconds a question of each type may take. */
    static final int SECONDS = 10;

    private final ReciteServer server;
    private final TeamApi teams;

    DailyTestApi(final ReciteServer server, final TeamApi teams) {
        this.server = server;
        this.teams = teams;
        server.route("/v2/teamDB", ReciteServer.SIGN | ReciteServer.LOGIN, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                Map<String, Object> team = teams.teamById(call.param("teamId"));
                if (team == null || !has(team)) {
                    throw new ReciteServer.ApiException(HttpURLConnection.HTTP_NOT_FOUND, "TEAM_TEST_NOT_FOUND", "没有每日一测");
                }
                try {
                    return file(team);
                } catch (Exception e) {
                    throw new ReciteServer.ApiException(HttpURLConnection.HTTP_INTERNAL_ERROR, "ServerError", String.valueOf(e));
                }
            }
        });
    }

    static boolean has(Map<String, Object> team) {
        return "1".equals(String.valueOf(team.get("openDailyTest")));
    }

    /** The question types of the team's test with their time (the plan's questionTimes). */
    static List<Object> questionTimes(Map<String, Object> team) {
        List<Object> times = new ArrayList<Object>();
        if (has(team)) {
            for (int type : types(team)) {
                times.add(ReciteServer.map("type", type, "time", SECONDS));
            }
        }
        return times;
    }

    static List<Integer> types(Map<String, Object> team) {
        List<Integer> types = new ArrayList<Integer>();
        types.add(1);
        if ("1".equals(String.valueOf(team.get("auditionFlag")))) {
            types.add(3);
        }
        if ("1".equals(String.valueOf(team.get("spellFlag")))) {
            types.add(4);
        }
        return types;
    }

    /** TEAM_DAILY_TEST's data: version 1 and the file's address for a team with the test, else version 0. */
    Map<String, Object> version(Map<String, Object> team, ReciteServer.Call call) {
        if (!has(team)) {
            return ReciteServer.map("version", 0, "fileName", "");
        }
        return ReciteServer.map("version", 1, "fileName",
                "http://" + call.header("Host") + "/v2/teamDB?teamId=" + TeamApi.idOf(team));
    }

    private byte[] file(Map<String, Object> team) throws Exception {
        int teamId = TeamApi.idOf(team);
        String table = "every_date_test_" + teamId;
        File db = File.createTempFile(table, ".db");
        db.delete();
        Connection c = DriverManager.getConnection("jdbc:sqlite:" + db.getAbsolutePath());
        try {
            c.createStatement().execute("CREATE TABLE " + table
                    + " (id INTEGER PRIMARY KEY, teamId INTEGER, testDate VARCHAR, testType INTEGER, rightWord INTEGER, options VARCHAR)");
            PreparedStatement row = c.prepareStatement("INSERT INTO " + table
                    + " (teamId, testDate, testType, rightWord, options) VALUES (?,?,?,?,?)");
            JsonArray words = server.books.book(((Number) team.get("vocabularyId")).intValue()).getAsJsonArray("words");
            List<Integer> types = types(team);
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            Calendar date = Calendar.getInstance();
            date.setTime(day.parse(String.valueOf(team.get("startStudyTime"))));
            String today = day.format(new java.util.Date());
            int n = 0;
            while (day.format(date.getTime()).compareTo(today) <= 0) {
                for (int i = 0; i < words.size(); i++, n++) {
                    List<String> options = new ArrayList<String>();
                    for (int k = 0; k < Math.min(4, words.size()); k++) {
                        options.add(words.get((i + k) % words.size()).getAsJsonObject().get("id").getAsString());
                    }
                    // the right word at another place in each question
                    java.util.Collections.rotate(options, n % options.size());
                    row.setInt(1, teamId);
                    row.setString(2, day.format(date.getTime()));
                    row.setInt(3, types.get(n % types.size()));
                    row.setInt(4, words.get(i).getAsJsonObject().get("id").getAsInt());
                    row.setString(5, String.join(",", options));
                    row.executeUpdate();
                }
                date.add(Calendar.DATE, 1);
            }
            row.close();
        } finally {
            c.close();
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry(table + ".db"));
        zip.write(Files.readAllBytes(db.toPath()));
        zip.closeEntry();
        zip.close();
        db.delete();
        return bytes.toByteArray();
    }
}
