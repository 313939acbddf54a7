// Stands in for the app server's study-plan endpoint: the plans the server holds for the logged-in
// user (UserStudyPlanEntity maps, added by the team endpoints through addPlan). State: <data>/plans.json.
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudyPlanApi {
    static class Plans {
        Map<String, List<Map<String, Object>>> byUid = new HashMap<String, List<Map<String, Object>>>();
    }

    private final ReciteServer server;
    private final Plans plans;

    StudyPlanApi(ReciteServer server) {
        this.server = server;
        plans = server.load("plans", Plans.class, new Plans());
        // USERSTUDYPLAN -> UserStudyPlanModel{data{userStudyPlan[{teamId, vocabularyId, teamName, createTime, ...}]}}
        server.route("/v2/team/userStudyPlan", ReciteServer.SIGN | ReciteServer.LOGIN, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                return ReciteServer.ok(ReciteServer.map("userStudyPlan", plansOf(call.uid())));
            }
        });
    }

    public synchronized List<Map<String, Object>> plansOf(int uid) {
        List<Map<String, Object>> list = plans.byUid.get(String.valueOf(uid));
        return list == null ? new ArrayList<Map<String, Object>>() : list;
    }

    public synchronized void addPlan(int uid, Map<String, Object> plan) {
        List<Map<String, Object>> list = plansOf(uid);
        list.add(plan);
        plans.byUid.put(String.valueOf(uid), list);
        server.save("plans", plans);
    }

    /** Drops the user's plan of a team (quit or dissolved). */
    public synchronized void removePlan(int uid, int teamId) {
        List<Map<String, Object>> list = plansOf(uid);
        for (int i = list.size() - 1; i >= 0; i--) {
            Object id = list.get(i).get("teamId");
            if (id instanceof Number && ((Number) id).intValue() == teamId) {
                list.remove(i);
            }
        }
        plans.byUid.put(String.valueOf(uid), list);
        server.save("plans", plans);
    }
}
