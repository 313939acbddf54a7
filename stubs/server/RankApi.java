// Stands in for the app server's weekly ranking (USER_RANKLIST, /rank/week-rank-list): the users who studied
// words this week (Monday through today, the days' counts the study-record upload reports, TeamApi), most
// words first, the first `size` of them. -> RankModel{code, userRank (0: not on the list), wordCount (the
// asking user's words this week), countToLearn (words still needed to get on the list), listSize,
// ranks[{rank, nickName, imagePath, wordCount}]}
package server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class RankApi {
    private final ReciteServer server;

    RankApi(final ReciteServer server) {
        this.server = server;
        // The request goes without the signed headers (USER_RANKLIST has none): the user is its "uid".
        server.route("/v1/rank/week-rank-list", 0, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                int uid = -1;
                int size = 100;
                try {
                    uid = Integer.parseInt(call.param("uid"));
                    size = Integer.parseInt(call.param("size"));
                } catch (NumberFormatException e) {
                    // the app always sends both; keep what was read
                }
                return weekRank(uid, size);
            }
        });
    }

    private Map<String, Object> weekRank(int uid, int size) {
        Calendar monday = Calendar.getInstance();
        monday.setFirstDayOfWeek(Calendar.MONDAY);
        monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        if (monday.after(Calendar.getInstance())) {
            monday.add(Calendar.DAY_OF_YEAR, -7);
        }
        final Map<Integer, Integer> words = server.teams.wordsSince(new java.text.SimpleDateFormat("yyyy-MM-dd").format(monday.getTime()));
        List<Integer> users = new ArrayList<Integer>(words.keySet());
        Collections.sort(users, new Comparator<Integer>() {
            public int compare(Integer a, Integer b) {
                int byWords = words.get(b).compareTo(words.get(a));
                return byWords != 0 ? byWords : a.compareTo(b);
            }
        });
        List<Object> ranks = new ArrayList<Object>();
        int userRank = 0;
        for (int i = 0; i < users.size() && i < size; i++) {
            int who = users.get(i);
            Map<String, Object> user = server.accounts.user(who);
            ranks.add(ReciteServer.map("rank", i + 1, "nickName", user == null ? "" : user.get("nickname"),
                    "imagePath", user == null ? "" : user.get("avatar"), "wordCount", words.get(who)));
            if (who == uid) {
                userRank = i + 1;
            }
        }
        int mine = words.containsKey(uid) ? words.get(uid) : 0;
        // Off the list: one word gets a user on a list that is not full; else one more than its last row.
        int toLearn = userRank > 0 ? 0 : ranks.size() < size ? 1 : words.get(users.get(size - 1)) - mine + 1;
        Map<String, Object> body = ReciteServer.ok(null);
        body.put("userRank", userRank);
        body.put("wordCount", mine);
        body.put("countToLearn", toLearn);
        body.put("listSize", ranks.size());
        body.put("ranks", ranks);
        return body;
    }
}
