// Stands in for the app server's study-team endpoints (/team/*): teams, their members and captain,
// join (with the optional password), details, nickname, quit / dissolve, the learning survey with
// urge and like, today's and the total ranking with praise, the group-chat ids, creating a team, a user's level in a team, and the plan page's activity (/team/corps). A joined or created team adds its plan through
// StudyPlanApi.addPlan. State: <data>/teams.json.
package server;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TeamApi {
    /** Members a team takes at most. */
    static final int MAX_MEMBERS = 100;

    static class Teams {
        int nextId = 1;
        Map<String, Map<String, Object>> byId = new LinkedHashMap<String, Map<String, Object>>();
        /** teamId -> members {uid, nickName, avatar, joinTime}. */
        Map<String, List<Map<String, Object>>> members = new HashMap<String, List<Map<String, Object>>>();
        /** "teamId:uid:type:date" of an urge (1) or like (0) given that day. */
        Map<String, Boolean> operations = new HashMap<String, Boolean>();
        /** "teamId:praisedUid:date" -> the uids who praised that member that day. */
        Map<String, List<Integer>> praises = new HashMap<String, List<Integer>>();
        /** Team pop-up ads {id, picture, address, showPosition, vocabularyId (0 for every book)}; none unless added. */
        List<Map<String, Object>> ads = new ArrayList<Map<String, Object>>();
        /** "uid:date" -> words studied that day (filled by the study-record endpoints). */
        Map<String, Integer> todayWords = new HashMap<String, Integer>();
        /** Search keyword -> how often it was searched (the hot words). */
        Map<String, Integer> searches = new HashMap<String, Integer>();
        /** The plan page's activities {activityName, activityPic, activityUrl, vocabularyBigImage, type (1 share the book, else a page), vocabularyId (0 for every book)}, newest first; none unless published. */
        List<Map<String, Object>> indexActivities = new ArrayList<Map<String, Object>>();
    }

    /** The team H5 pages GroupActivity opens (path prefix -> title), served from the static host. */
    static final String[][] PAGES = {{"/detailShareApp/", "成员学习详情"}, {"/app-group/", "我的访客"},
            {"/h5-group/", "学习小组"}, {"/appteam/", "小组园地"}};

    private final ReciteServer server;
    private final Teams teams;
    /** The picture of a team that has none of its own. */
    static final String DEFAULT_AVATAR = "default.png";
    /** Uploaded team pictures by name (kept in memory). */
    private final Map<String, byte[]> avatars = new HashMap<String, byte[]>();
    /** The teams' daily tests (每日一测). */
    private final DailyTestApi dailyTests;

    TeamApi(ReciteServer server) {
        this.server = server;
        this.teams = server.load("teams", Teams.class, new Teams());
        this.dailyTests = new DailyTestApi(server, this);
        int flags = ReciteServer.SIGN | ReciteServer.LOGIN;
        avatars.put(DEFAULT_AVATAR, defaultAvatar());
        // The QR picture the H5 page's 保存二维码 saves (a plain placeholder picture).
        avatars.put("qr.png", defaultAvatar());
        server.context("/files/team/", new com.sun.net.httpserver.HttpHandler() {
            public void handle(com.sun.net.httpserver.HttpExchange exchange) throws java.io.IOException {
                byte[] image;
                synchronized (TeamApi.this) {
                    image = avatars.get(exchange.getRequestURI().getPath().substring("/files/team/".length()));
                }
                send(exchange, image, "image/jpeg");
            }
        });
        for (final String[] page : PAGES) {
            server.context(page[0], new com.sun.net.httpserver.HttpHandler() {
                public void handle(com.sun.net.httpserver.HttpExchange exchange) throws java.io.IOException {
                    send(exchange, h5Page(page[1]).getBytes("UTF-8"), "text/html; charset=utf-8");
                }
            });
        }
        for (String v : new String[]{"/v1", "/v2"}) {
            server.route(v + "/team/teamDetailIndex", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                    return infoBase(call.uid(), team(call));
                }
            });
            server.route(v + "/team/judgeJoinTeam", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                    return ReciteServer.ok(ReciteServer.map("state", joinState(call.uid(), team(call))));
                }
            });
            server.route(v + "/team/joinTeam", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                    return join(call.uid(), team(call), call.param("passWord"));
                }
            });
            server.route(v + "/team/detail", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                    return detail(call.uid(), team(call));
                }
            });
            server.route(v + "/team/dropTeam", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                    return drop(call.uid(), team(call));
                }
            });
            server.route(v + "/team/updateNickName", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                    return nickName(call.uid(), team(call), call.param("nickName"));
                }
            });
            server.route(v + "/team/overView", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                    return overview(call.uid(), team(call), parse(call.param("page"), 1),
                            parse(call.param("pageSize"), 10), parse(call.param("type"), 0));
                }
            });
            server.route(v + "/team/operationAll", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                    return operate(call.uid(), team(call), parse(call.param("type"), 0));
                }
            });
            server.route(v + "/team/getTeamHomepage", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) {
                    return homepage(call.uid());
                }
            });
            // GET_TEAM_ADVERTISING: the first ad for one of the given books; "success" says whether there is one.
            server.route(v + "/team/getPOPAdvertising", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) {
                    Map<String, Object> ad = ad(call.param("vocabularyIds"));
                    Map<String, Object> body = ReciteServer.ok(ad);
                    body.put("success", ad != null);
                    return body;
                }
            });
            // USER_TEAM_CORPS (the plan page) -> CorpsParseModel{data{indexActivityBean}}: the newest activity for the book asked for, or none
            server.route(v + "/team/corps", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) {
                    return ReciteServer.ok(ReciteServer.map("indexActivityBean", indexActivity(parse(call.param("vocabularyId"), 0))));
                }
            });
            // GET_TEAM_LEVEL (the plan page, when a team's plan has ended) -> TeamLevelPack{data}: "0" the captain, "1" a member
            server.route(v + "/team/getLevelByUserIdAndTeamId", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                    return level(call.uid(), team(call));
                }
            });
            server.route(v + "/team/getVocabularys", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) {
                    return vocabularies();
                }
            });
            server.route(v + "/team/getMoreAllTeam", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) {
                    return list(call.uid(), "book", parse(call.param("vocabularyId"), 0), null,
                            parse(call.param("page"), 1), parse(call.param("pageSize"), 20));
                }
            });
            server.route(v + "/team/getChoiceAllTeam", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) {
                    return list(call.uid(), "all", 0, null, parse(call.param("page"), 1), parse(call.param("pageSize"), 20));
                }
            });
            server.route(v + "/team/getMyAllTeam", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) {
                    return list(call.uid(), "mine", 0, null, parse(call.param("page"), 1), parse(call.param("pageSize"), 20));
                }
            });
            // TEAM_DAILY_TEST -> DailyTestModel{success, data{version, fileName}}: a team created with 每日一测
            // has version 1 and its file (DailyTestApi); any other team is at version 0 with no file.
            server.route(v + "/team/dailyTest", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                    Map<String, Object> body = ReciteServer.ok(dailyTests.version(team(call), call));
                    body.put("success", true);
                    return body;
                }
            });
            // GET_HOT_SEARCHDATA -> HotSearchData{data[{keyword}]}: the most searched keywords
            server.route(v + "/team/getHotSearchData", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) {
                    return ReciteServer.ok(hotKeywords());
                }
            });
            server.route(v + "/team/searchTeam", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) {
                    countSearch(call.param("keyword"));
                    return list(call.uid(), "search", 0, call.param("keyword"), parse(call.param("page"), 1), parse(call.param("pageSize"), 20));
                }
            });
            server.route(v + "/team/checkAddTeam", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) {
                    return ReciteServer.ok(ReciteServer.map("isAdd", captainOf(call.uid()) == null ? 1 : 0));
                }
            });
            server.route(v + "/team/todayRanking", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                    return ranking(call.uid(), team(call), true, parse(call.param("page"), 1), parse(call.param("pageSize"), 20));
                }
            });
            server.route(v + "/team/totalRanking", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                    return ranking(call.uid(), team(call), false, parse(call.param("page"), 1), parse(call.param("pageSize"), 20));
                }
            });
            server.route(v + "/team/praise", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                    return praise(call.uid(), team(call), parse(call.param("praiseUid"), -1));
                }
            });
            server.route(v + "/team/groupChat", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                    Map<String, Object> team = team(call);
                    List<Object> qq = new ArrayList<Object>();
                    List<Object> weixin = new ArrayList<Object>();
                    if (team.get("qqGroupNum") != null && String.valueOf(team.get("qqGroupNum")).length() > 0) {
                        qq.add(ReciteServer.map("groupName", team.get("name"), "groupNum", team.get("qqGroupNum"), "androidKey", team.get("qqAndroidKey")));
                    }
                    if (team.get("weixinNum") != null && String.valueOf(team.get("weixinNum")).length() > 0) {
                        weixin.add(ReciteServer.map("weixinNum", team.get("weixinNum"), "qrCode", team.get("weixinQrCode")));
                    }
                    return ReciteServer.ok(ReciteServer.map("qq", qq, "weixin", weixin));
                }
            });
            server.route(v + "/team/judgeCreateTeam", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) {
                    if (captainOf(call.uid()) != null) {
                        return ReciteServer.reply(1, "你已经创建过小组", null);
                    }
                    return ReciteServer.ok(ReciteServer.map("isWordLearned", hasPlanOfBook(call.uid(), parse(call.param("vocabularyId"), 0))));
                }
            });
            server.route(v + "/team/createTeam", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                    return create(call);
                }
            });
            server.route(v + "/team/updateTeamInfo", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                    return update(call);
                }
            });
            server.route(v + "/team/getTeamInfo", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                    return ReciteServer.ok(teamInfo(team(call)));
                }
            });
            // WORD_TEAM_LIST (the home page's team strip) -> WordTeamPack{data{recommendTeams}}
            server.route(v + "/team/getRecommendTeams", flags, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) {
                    return ReciteServer.ok(ReciteServer.map("recommendTeams", recommended(call.uid())));
                }
            });
            // user_group_img_upload / CREATE_TEAM_UPLOAD_HEAD: multipart "file" (and "teamId" from the
            // H5 page) -> CreateTeamHeadPack{data{avatar, image}}; the H5 page's team takes the avatar.
            // Login only: the app signs the form's teamId, which the core leaves in the multipart body.
            server.route(v + "/team/teamAvatar", ReciteServer.LOGIN, new ReciteServer.Handler() {
                public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                    return avatar(call);
                }
            });
        }
    }

    /** A plain blue square as PNG. */
    static byte[] defaultAvatar() {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, 0x3f8fd2);
            }
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    /** The address the app loads a team picture from (the team's own, or the default one). */
    static String avatarUrl(Object name) {
        String file = name == null || String.valueOf(name).length() == 0 ? DEFAULT_AVATAR : String.valueOf(name);
        return System.getProperty(ReciteServer.SERVER_PROPERTY, "http://127.0.0.1:" + ReciteServer.DEFAULT_PORT).trim() + "/files/team/" + file;
    }

    static void send(com.sun.net.httpserver.HttpExchange exchange, byte[] bytes, String type) throws java.io.IOException {
        if (bytes == null) {
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, bytes.length);
            exchange.getResponseBody().write(bytes);
        }
        exchange.close();
    }

    /**
     * A team H5 page: its title, the teamId and userId of its address, and a button for each call of
     * GroupActivity's bridge phone_groups_js_interface, with the callbacks the app calls back.
     */
    static String h5Page(String title) {
        String[][] buttons = {{"同步学习计划", "syncGroupLearns('', 'onPlanSynced')"}, {"开始背单词", "startWord(true)"},
                {"闯关游戏", "playGame(false)"}, {"学习记录", "studied(false)"}, {"修改计划", "modifyStudyPlan(false)"},
                {"更新学习数据", "updateStudyRecord()"}, {"分享排名", "shareOwnerRanking()"},
                {"分享小组", "shareGroup(document.title, document.title, location.href)"},
                {"上传小组头像", "openImgUploadDialog(param('teamId'))"}, {"选择日期", "openNativeDatePicker()"},
                {"保存二维码", "leaderOfQRCode(location.origin + '/files/team/qr.png')"}, {"乐学视频", "leStudyVideo(false)"},
                {"关闭", "closeCurPage()"}};
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title><script>\n")
                .append("function param(n){var m=new RegExp('[?&]'+n+'=([^&]*)').exec(location.search);return m?decodeURIComponent(m[1]):'';}\n")
                .append("function onPlanSynced(){document.getElementById('state').innerText='学习计划已同步';}\n")
                .append("function getImgData(json){document.getElementById('state').innerText=JSON.parse(json).data.image;}\n")
                .append("function callbackDate2Web(date){document.getElementById('state').innerText=date;}\n")
                .append("function goback(){history.back();}\n")
                .append("</script></head><body><h3>").append(title).append("</h3>")
                .append("<p>小组 <span id=\"team\"></span> · 用户 <span id=\"user\"></span></p><p id=\"state\"></p>");
        for (String[] b : buttons) {
            html.append("<button onclick=\"phone_groups_js_interface.").append(b[1]).append("\">").append(b[0]).append("</button><br>");
        }
        return html.append("<script>document.getElementById('team').innerText=param('teamId');")
                .append("document.getElementById('user').innerText=param('userId');</script></body></html>").toString();
    }

    static int parse(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return dflt;
        }
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    synchronized Map<String, Object> teamById(String id) {
        return teams.byId.get(id);
    }

    private synchronized Map<String, Object> team(ReciteServer.Call call) throws ReciteServer.ApiException {
        Map<String, Object> team = teams.byId.get(call.param("teamId"));
        if (team == null) {
            throw new ReciteServer.ApiException(HttpURLConnection.HTTP_NOT_FOUND, "TEAM_NOT_FOUND", "小组不存在");
        }
        return team;
    }

    static int idOf(Map<String, Object> team) {
        return ((Number) team.get("id")).intValue();
    }

    private List<Map<String, Object>> membersOf(Map<String, Object> team) {
        String id = String.valueOf(idOf(team));
        List<Map<String, Object>> list = teams.members.get(id);
        if (list == null) {
            list = new ArrayList<Map<String, Object>>();
            teams.members.put(id, list);
        }
        return list;
    }

    private Map<String, Object> member(Map<String, Object> team, int uid) {
        for (Map<String, Object> m : membersOf(team)) {
            if (uid == ((Number) m.get("uid")).intValue()) {
                return m;
            }
        }
        return null;
    }

    private boolean isCaptain(Map<String, Object> team, int uid) {
        return uid == ((Number) team.get("captainUid")).intValue();
    }

    private Map<String, Object> captainOf(int uid) {
        for (Map<String, Object> team : teams.byId.values()) {
            if (isCaptain(team, uid)) {
                return team;
            }
        }
        return null;
    }

    /** 0 may join, 1 password needed, 2 member, 3 captain, 4 full. */
    synchronized int joinState(int uid, Map<String, Object> team) {
        if (isCaptain(team, uid)) {
            return 3;
        }
        if (member(team, uid) != null) {
            return 2;
        }
        if (membersOf(team).size() >= MAX_MEMBERS) {
            return 4;
        }
        String password = (String) team.get("passWord");
        return password == null || password.length() == 0 ? 0 : 1;
    }

    private Map<String, Object> plan(Map<String, Object> team) {
        return ReciteServer.map("teamId", idOf(team), "teamName", team.get("name"),
                "vocabularyId", team.get("vocabularyId"), "createTime", time(team.get("createTime"), " 00:00:00"),
                "startTestTime", time(team.get("startStudyTime"), " 00:00:00"), "disabledTime", time(team.get("endStudyTime"), " 23:59:59"),
                "questionTimes", DailyTestApi.questionTimes(team)); // the daily test's time per question type
    }

    /** A yyyy-MM-dd day as the app's plan model reads it (yyyy-MM-dd HH:mm:ss); "" stays "". */
    static String time(Object day, String clock) {
        String s = day == null ? "" : String.valueOf(day);
        return s.length() == 10 ? s + clock : s;
    }

    /** The studyPlanList the create screen sends: [{startStudyDate, endStudyDate}, ...]. */
    static List<Map<String, Object>> studyPlans(Object studyPlanList) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        try {
            for (com.google.gson.JsonElement e : new com.google.gson.JsonParser().parse(String.valueOf(studyPlanList)).getAsJsonArray()) {
                com.google.gson.JsonObject o = e.getAsJsonObject();
                list.add(ReciteServer.map("startStudyDate", o.has("startStudyDate") ? o.get("startStudyDate").getAsString() : "",
                        "endStudyDate", o.has("endStudyDate") ? o.get("endStudyDate").getAsString() : ""));
            }
        } catch (RuntimeException e) {
            // no plan sent (or not a JSON list): the team has no plan ranges
        }
        return list;
    }

    /** GET_CREATE_TEAM_INFO: the team with its book name and its plan ranges, for the edit screen. */
    private Map<String, Object> teamInfo(Map<String, Object> team) {
        Map<String, Object> view = new LinkedHashMap<String, Object>(team);
        view.put("vocabularyName", bookName(team.get("vocabularyId")));
        view.put("leaderId", team.get("captainUid"));
        List<Map<String, Object>> plans = studyPlans(team.get("studyPlanList"));
        for (Map<String, Object> plan : plans) {
            plan.put("teamId", idOf(team));
        }
        view.put("userTeamStudyPlanModels", plans);
        return view;
    }

    synchronized boolean hasPlanOfBook(int uid, int vocabularyId) {
        for (Map<String, Object> plan : server.plans.plansOf(uid)) {
            Object id = plan.get("vocabularyId");
            if (id instanceof Number && ((Number) id).intValue() == vocabularyId) {
                return true;
            }
        }
        return false;
    }

    /** JOIN_TEAM_INFO for uid and team teamId (also how a run starts with members in a team). */
    public synchronized Map<String, Object> join(int uid, int teamId, String password) {
        return join(uid, teams.byId.get(String.valueOf(teamId)), password);
    }

    synchronized Map<String, Object> join(int uid, Map<String, Object> team, String password) {
        int state = joinState(uid, team);
        if (state == 4) {
            return ReciteServer.reply(4, "小组人数已满", null);
        }
        if (state == 1 && !password.equals(team.get("passWord"))) {
            return ReciteServer.reply(1, "口令错误", null);
        }
        if (state <= 1) {
            membersOf(team).add(ReciteServer.map("uid", uid, "nickName", accountName(uid), "avatar", "", "joinTime", today()));
            server.save("teams", teams);
            server.plans.addPlan(uid, plan(team));
        }
        return ReciteServer.ok(ReciteServer.map("userStudyPlan", server.plans.plansOf(uid)));
    }

    synchronized Map<String, Object> infoBase(int uid, Map<String, Object> team) {
        Map<String, Object> detail = new LinkedHashMap<String, Object>(team);
        detail.remove("passWord");
        detail.put("userCount", membersOf(team).size());
        detail.put("vocabularyName", bookName(team.get("vocabularyId")));
        detail.put("studyDays", String.valueOf(teamStudyDays(team)));
        detail.put("open", joinState(uid, team) != 1);
        Map<String, Object> me = member(team, uid);
        return ReciteServer.ok(ReciteServer.map("teamDetailBean", detail,
                "userInfo", me == null ? null : ReciteServer.map("userId", uid, "nickName", me.get("nickName"), "avatar", me.get("avatar"))));
    }

    synchronized Map<String, Object> detail(int uid, Map<String, Object> team) {
        Map<String, Object> me = member(team, uid);
        return ReciteServer.ok(ReciteServer.map("teamId", idOf(team), "name", team.get("name"),
                "introduction", team.get("introduction"), "userCount", membersOf(team).size(),
                "captain", isCaptain(team, uid), "member", me != null,
                "nickName", me == null ? "" : me.get("nickName"), "users", new ArrayList<Map<String, Object>>(membersOf(team))));
    }

    synchronized Map<String, Object> drop(int uid, Map<String, Object> team) {
        String id = String.valueOf(idOf(team));
        List<Integer> leaving = new ArrayList<Integer>();
        if (isCaptain(team, uid)) { // the captain dissolves the team
            for (Map<String, Object> m : membersOf(team)) {
                leaving.add(((Number) m.get("uid")).intValue());
            }
            teams.byId.remove(id);
            teams.members.remove(id);
        } else if (member(team, uid) != null) {
            membersOf(team).remove(member(team, uid));
            leaving.add(uid);
        } else {
            return ReciteServer.reply(2, "不是小组成员", null);
        }
        server.save("teams", teams);
        for (int who : leaving) {
            server.plans.removePlan(who, idOf(team));
        }
        return ReciteServer.ok(ReciteServer.map("dropTeamId", team.get("id")));
    }

    synchronized Map<String, Object> nickName(int uid, Map<String, Object> team, String nickName) {
        Map<String, Object> me = member(team, uid);
        if (me == null || nickName.length() == 0) {
            return ReciteServer.reply(2, "修改失败", null);
        }
        me.put("nickName", nickName);
        server.save("teams", teams);
        return ReciteServer.ok(null);
    }

    /** type 0 both lists, 1 the finished, 2 the unfinished; a member finished with today's plan words studied. */
    synchronized Map<String, Object> overview(int uid, Map<String, Object> team, int page, int pageSize, int type) {
        String date = today();
        int planWord = parse(String.valueOf(team.get("planWord")), 1);
        List<Map<String, Object>> finished = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> unFinished = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> m : membersOf(team)) {
            Integer words = teams.todayWords.get(((Number) m.get("uid")).intValue() + ":" + date);
            int n = words == null ? 0 : words;
            Map<String, Object> bean = ReciteServer.map("avatar", m.get("avatar"), "nickName", m.get("nickName"),
                    "todayWord", n, "userId", m.get("uid"));
            (n >= Math.max(planWord, 1) ? finished : unFinished).add(bean);
        }
        String key = idOf(team) + ":" + uid + ":";
        return ReciteServer.ok(ReciteServer.map(
                "finished", type == 2 ? null : page(finished, page, pageSize), "finishedTotalNum", finished.size(),
                "unFinished", type == 1 ? null : page(unFinished, page, pageSize), "unFinishedTotalNum", unFinished.size(),
                "praiseState", teams.operations.containsKey(key + 0 + ":" + date) ? 1 : 0,
                "urgeState", teams.operations.containsKey(key + 1 + ":" + date) ? 1 : 0));
    }

    static List<Map<String, Object>> page(List<Map<String, Object>> list, int page, int pageSize) {
        int from = Math.max(page - 1, 0) * pageSize;
        return new ArrayList<Map<String, Object>>(list.subList(Math.min(from, list.size()), Math.min(from + pageSize, list.size())));
    }

    /** type 1 urges the unfinished, 0 likes the finished; once a day each. */
    synchronized Map<String, Object> operate(int uid, Map<String, Object> team, int type) {
        if (member(team, uid) == null && !isCaptain(team, uid)) {
            return ReciteServer.reply(2, "不是小组成员", null);
        }
        String key = idOf(team) + ":" + uid + ":" + type + ":" + today();
        if (teams.operations.containsKey(key)) {
            return ReciteServer.reply(3, "今天已经操作过了", null);
        }
        teams.operations.put(key, Boolean.TRUE);
        server.save("teams", teams);
        return ReciteServer.ok(null);
    }

    private void fill(Map<String, Object> team, Map<String, String> params) {
        for (String k : new String[]{"avatar", "name", "introduction", "passWord", "halfway", "openDailyTest",
                "spellFlag", "auditionFlag", "studyPlanList"}) {
            team.put(k, params.get(k) == null ? "" : params.get(k).trim());
        }
        for (String k : new String[]{"halfway", "openDailyTest", "spellFlag", "auditionFlag"}) {
            if (String.valueOf(team.get(k)).length() == 0) {
                team.put(k, "0"); // a switch the form left out is off (the app reads each as a number)
            }
        }
        team.put("vocabularyId", parse(String.valueOf(params.get("vocabularyId")), 0));
        List<Map<String, Object>> plans = studyPlans(team.get("studyPlanList"));
        if (!plans.isEmpty()) {
            team.put("startStudyTime", plans.get(0).get("startStudyDate"));
            team.put("endStudyTime", plans.get(plans.size() - 1).get("endStudyDate"));
        }
    }

    synchronized Map<String, Object> create(ReciteServer.Call call) {
        int uid = call.uid();
        if (captainOf(uid) != null) {
            return ReciteServer.reply(1, "你已经创建过小组", null);
        }
        if (call.param("name").length() == 0) {
            return ReciteServer.reply(2, "请填写小组名称", null);
        }
        Map<String, Object> team = addTeam(uid, call.params);
        return ReciteServer.ok(ReciteServer.map("teamId", idOf(team), "userStudyPlan", java.util.Collections.singletonList(plan(team))));
    }

    /**
     * A new team of captain uid with the createTeam form's fields (name, passWord, vocabularyId ...);
     * the captain is its first member and gets its plan. Also how a run starts with teams on the server.
     */
    public synchronized Map<String, Object> addTeam(int uid, Map<String, String> params) {
        int id = teams.nextId++;
        Map<String, Object> team = new LinkedHashMap<String, Object>();
        team.put("id", id);
        team.put("captainUid", uid);
        team.put("createTime", today());
        team.put("startStudyTime", today());
        team.put("endStudyTime", "");
        fill(team, params);
        team.put("planWord", "");
        teams.byId.put(String.valueOf(id), team);
        membersOf(team).add(ReciteServer.map("uid", uid, "nickName", accountName(uid), "avatar", "", "joinTime", today()));
        server.save("teams", teams);
        server.plans.addPlan(uid, plan(team));
        return team;
    }

    synchronized Map<String, Object> update(ReciteServer.Call call) throws ReciteServer.ApiException {
        Map<String, Object> team = team(call);
        if (!isCaptain(team, call.uid())) {
            return ReciteServer.reply(1, "只有组长可以修改小组", null);
        }
        fill(team, call.params);
        server.save("teams", teams);
        for (Map<String, Object> m : membersOf(team)) {
            int memberUid = ((Number) m.get("uid")).intValue();
            server.plans.removePlan(memberUid, idOf(team));
            server.plans.addPlan(memberUid, plan(team));
        }
        return ReciteServer.ok(ReciteServer.map("teamId", idOf(team), "userStudyPlan", java.util.Collections.singletonList(plan(team))));
    }

    /** A team as the lists show it: no password, with its member count and today's studying members. */
    private Map<String, Object> teamView(Map<String, Object> team) {
        Map<String, Object> view = new LinkedHashMap<String, Object>(team);
        view.remove("passWord");
        view.put("avatar", avatarUrl(team.get("avatar")));
        view.put("leaderId", team.get("captainUid"));
        view.put("userCount", membersOf(team).size());
        view.put("maxUserCount", MAX_MEMBERS);
        view.put("vocabularyName", bookName(team.get("vocabularyId")));
        int studying = 0;
        for (Map<String, Object> m : membersOf(team)) {
            if (wordsOn(((Number) m.get("uid")).intValue(), today()) > 0) {
                studying++;
            }
        }
        view.put("todayWordNum", studying);
        return view;
    }

    /** A team pop-up ad for the books' teams (vocabularyId 0: every book), as the server's staff add one. */
    public synchronized void addAd(String picture, String address, int vocabularyId) {
        teams.ads.add(ReciteServer.map("id", teams.ads.size() + 1, "picture", picture, "address", address,
                "showPosition", 1, "vocabularyId", vocabularyId));
        server.save("teams", teams);
    }

    synchronized Map<String, Object> ad(String vocabularyIds) {
        List<String> ids = java.util.Arrays.asList(vocabularyIds.split(","));
        for (Map<String, Object> ad : teams.ads) {
            int book = ad.get("vocabularyId") == null ? 0 : ((Number) ad.get("vocabularyId")).intValue();
            if (book == 0 || ids.contains(String.valueOf(book))) {
                return ad;
            }
        }
        return null;
    }

    /** "0" the captain, "1" a member (the app offers the captain to dissolve the team, a member to leave it). */
    synchronized Map<String, Object> level(int uid, Map<String, Object> team) {
        if (isCaptain(team, uid)) {
            return ReciteServer.ok("0");
        }
        return member(team, uid) == null ? ReciteServer.reply(2, "不是小组成员", null) : ReciteServer.ok("1");
    }

    /** Publishes an activity on the plan page (as the server's staff do); the newest for a book is shown. */
    public synchronized void publishIndexActivity(Map<String, Object> activity) {
        teams.indexActivities.add(0, activity);
        server.save("teams", teams);
    }

    synchronized Map<String, Object> indexActivity(int vocabularyId) {
        for (Map<String, Object> activity : teams.indexActivities) {
            int book = activity.get("vocabularyId") == null ? 0 : ((Number) activity.get("vocabularyId")).intValue();
            if (book == 0 || book == vocabularyId) {
                return activity;
            }
        }
        return null;
    }

    private String bookName(Object vocabularyId) {
        int id = vocabularyId instanceof Number ? ((Number) vocabularyId).intValue() : parse(String.valueOf(vocabularyId), 0);
        com.google.gson.JsonObject book = server.books == null ? null : server.books.book(id);
        return book == null || !book.has("name") ? "" : book.get("name").getAsString();
    }

    /** GET_VOCABULARYS: the word books that have teams, as {id, name}. */
    synchronized Map<String, Object> vocabularies() {
        Map<String, Object> seen = new LinkedHashMap<String, Object>();
        for (Map<String, Object> team : teams.byId.values()) {
            int id = ((Number) team.get("vocabularyId")).intValue();
            if (!seen.containsKey(String.valueOf(id))) {
                seen.put(String.valueOf(id), ReciteServer.map("id", String.valueOf(id), "name", bookName(id)));
            }
        }
        return ReciteServer.ok(new ArrayList<Object>(seen.values()));
    }

    /** Teams of one book, all, the user's, or whose name holds the keyword; a page of them. */
    synchronized Map<String, Object> list(int uid, String which, int vocabularyId, String keyword, int page, int pageSize) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> team : teams.byId.values()) {
            boolean in;
            if ("book".equals(which)) {
                in = ((Number) team.get("vocabularyId")).intValue() == vocabularyId;
            } else if ("mine".equals(which)) {
                in = member(team, uid) != null || isCaptain(team, uid);
            } else if ("search".equals(which)) {
                in = keyword != null && keyword.length() > 0 && String.valueOf(team.get("name")).contains(keyword);
            } else {
                in = true;
            }
            if (in) {
                Map<String, Object> view = teamView(team);
                view.put("vocabularyName", bookName(team.get("vocabularyId")));
                found.add(view);
            }
        }
        return ReciteServer.ok(page(found, page, pageSize));
    }

    /** GET_TEAM_HOMEPAGE: up to six teams to join (most members first), the user's teams, and all teams. */
    synchronized Map<String, Object> homepage(int uid) {
        List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> team : teams.byId.values()) {
            Map<String, Object> view = teamView(team);
            all.add(view);
            if (member(team, uid) != null || isCaptain(team, uid)) {
                mine.add(view);
            }
        }
        return ReciteServer.ok(ReciteServer.map("teamCount", all.size(), "recommendList", recommended(uid),
                "myTeamsList", mine, "advertList", new ArrayList<Object>(), "teamMoreList", all));
    }

    /** Up to six teams the user is not in, most members first. */
    synchronized List<Map<String, Object>> recommended(int uid) {
        List<Map<String, Object>> others = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> team : teams.byId.values()) {
            if (member(team, uid) == null && !isCaptain(team, uid)) {
                others.add(teamView(team));
            }
        }
        java.util.Collections.sort(others, new java.util.Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return ((Number) b.get("userCount")).intValue() - ((Number) a.get("userCount")).intValue();
            }
        });
        return new ArrayList<Map<String, Object>>(others.subList(0, Math.min(6, others.size())));
    }

    synchronized void countSearch(String keyword) {
        if (keyword.length() > 0) {
            Integer n = teams.searches.get(keyword);
            teams.searches.put(keyword, n == null ? 1 : n + 1);
            server.save("teams", teams);
        }
    }

    /** Up to eight keywords, most searched first. */
    synchronized List<Map<String, Object>> hotKeywords() {
        List<Map.Entry<String, Integer>> counts = new ArrayList<Map.Entry<String, Integer>>(teams.searches.entrySet());
        java.util.Collections.sort(counts, new java.util.Comparator<Map.Entry<String, Integer>>() {
            public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
                return b.getValue() - a.getValue();
            }
        });
        List<Map<String, Object>> hot = new ArrayList<Map<String, Object>>();
        for (Map.Entry<String, Integer> e : counts.subList(0, Math.min(8, counts.size()))) {
            hot.add(ReciteServer.map("keyword", e.getKey()));
        }
        return hot;
    }

    /** Stores an uploaded team picture under a new name, served at /files/team/<name>. */
    synchronized Map<String, Object> avatar(ReciteServer.Call call) throws ReciteServer.ApiException {
        byte[] body = (byte[]) call.exchange.getAttribute("body");
        String type = call.header("Content-Type");
        int b = type.indexOf("boundary=");
        // The boundary ends at the next parameter (Apache's MultipartEntity adds "; charset=...").
        String boundary = b < 0 ? "" : type.substring(b + 9).split(";")[0].replace("\"", "").trim();
        byte[] image = body == null || b < 0 ? null : GameApi.filePart(body, boundary, "file");
        if (image == null || image.length == 0) {
            throw new ReciteServer.ApiException(HttpURLConnection.HTTP_BAD_REQUEST, "FileMissing", "没有上传文件");
        }
        String name = "team_" + java.util.UUID.randomUUID().toString().replace("-", "") + ".jpg";
        avatars.put(name, image);
        byte[] teamPart = GameApi.filePart(body, boundary, "teamId");
        String teamId = teamPart == null ? "" : new String(teamPart).trim();
        Map<String, Object> team = teams.byId.get(teamId);
        if (team != null && isCaptain(team, call.uid())) {
            team.put("avatar", name);
            server.save("teams", teams);
        }
        return ReciteServer.ok(ReciteServer.map("avatar", name, "image", avatarUrl(name)));
    }

    private int wordsOn(int uid, String date) {
        Integer n = teams.todayWords.get(uid + ":" + date);
        return n == null ? 0 : n;
    }

    private int studyDays(int uid) {
        int days = 0;
        for (Map.Entry<String, Integer> e : teams.todayWords.entrySet()) {
            if (e.getKey().startsWith(uid + ":") && e.getValue() > 0) {
                days++;
            }
        }
        return days;
    }

    /** The team's days of study: the days since it started on which any of its members studied. */
    private int teamStudyDays(Map<String, Object> team) {
        java.util.Set<String> days = new java.util.HashSet<String>();
        for (Map<String, Object> m : membersOf(team)) {
            for (Map.Entry<String, Integer> e : teams.todayWords.entrySet()) {
                String[] key = e.getKey().split(":");
                if (key[0].equals(String.valueOf(((Number) m.get("uid")).intValue())) && e.getValue() > 0
                        && key[1].compareTo(String.valueOf(team.get("startStudyTime"))) >= 0) {
                    days.add(key[1]);
                }
            }
        }
        return days.size();
    }

    /** A new member's name in the team: its account's nickname ("" for a user the server holds no account of). */
    private String accountName(int uid) {
        Map<String, Object> user = server.accounts.user(uid);
        return user == null ? "" : String.valueOf(user.get("nickname"));
    }

    /** Members ranked by today's words (today) or by days studied (total); me is the caller's row. */
    synchronized Map<String, Object> ranking(int uid, Map<String, Object> team, final boolean today, int page, int pageSize) {
        String date = today();
        int planWord = parse(String.valueOf(team.get("planWord")), 0);
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> m : membersOf(team)) {
            int who = ((Number) m.get("uid")).intValue();
            List<Integer> praisers = teams.praises.get(idOf(team) + ":" + who + ":" + date);
            rows.add(ReciteServer.map("userId", who, "nickName", m.get("nickName"), "avatar", m.get("avatar"),
                    "todayWord", wordsOn(who, date), "planWord", planWord, "studyDays", studyDays(who),
                    "planDays", team.get("days") == null ? 0 : team.get("days"),
                    "praise", praisers == null ? 0 : praisers.size(),
                    "praiseState", praisers != null && praisers.contains(uid) ? 1 : 0, "finishTime", 0, "grade", 0));
        }
        java.util.Collections.sort(rows, new java.util.Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                String key = today ? "todayWord" : "studyDays";
                return ((Number) b.get(key)).intValue() - ((Number) a.get(key)).intValue();
            }
        });
        Map<String, Object> me = null;
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("ranking", i + 1);
            if (((Number) rows.get(i).get("userId")).intValue() == uid) {
                me = rows.get(i);
            }
        }
        String rule = today ? "按今日背词数排名" : "按累计学习天数排名";
        return ReciteServer.ok(ReciteServer.map("me", me, "all", page(rows, page, pageSize), "rule", rule));
    }

    /** The caller praises a member once a day; answers the member's praise count today. */
    synchronized Map<String, Object> praise(int uid, Map<String, Object> team, int praisedUid) {
        if (member(team, praisedUid) == null) {
            return ReciteServer.reply(2, "不是小组成员", null);
        }
        String key = idOf(team) + ":" + praisedUid + ":" + today();
        List<Integer> praisers = teams.praises.get(key);
        if (praisers == null) {
            praisers = new ArrayList<Integer>();
            teams.praises.put(key, praisers);
        }
        if (!praisers.contains(uid)) {
            praisers.add(uid);
            server.save("teams", teams);
        }
        return ReciteServer.ok(ReciteServer.map("praiseBean", ReciteServer.map("praiseState", 1, "todayPraiseCount", praisers.size())));
    }

    /** Words a user studied on a day, for the survey (the study-record upload reports them). */
    public synchronized void recordTodayWords(int uid, int words) {
        teams.todayWords.put(uid + ":" + today(), words);
        server.save("teams", teams);
    }

    /** Words each user studied from the given day (yyyy-MM-dd) through today, by uid; users with none left out. */
    public synchronized Map<Integer, Integer> wordsSince(String from) {
        Map<Integer, Integer> sums = new HashMap<Integer, Integer>();
        for (Map.Entry<String, Integer> e : teams.todayWords.entrySet()) {
            String[] key = e.getKey().split(":");
            if (key[1].compareTo(from) >= 0 && e.getValue() > 0) {
                Integer uid = Integer.valueOf(key[0]);
                sums.put(uid, (sums.containsKey(uid) ? sums.get(uid) : 0) + e.getValue());
            }
        }
        return sums;
    }

    /** The picture a team shows (its uploaded one, else the default), as stored. */
    public synchronized byte[] picture(int teamId) {
        Map<String, Object> team = teams.byId.get(String.valueOf(teamId));
        Object name = team == null ? null : team.get("avatar");
        return avatars.get(name == null || String.valueOf(name).length() == 0 ? DEFAULT_AVATAR : String.valueOf(name));
    }

    /** The team's members, for the endpoints of other files. */
    public synchronized List<Map<String, Object>> members(int teamId) {
        List<Map<String, Object>> list = teams.members.get(String.valueOf(teamId));
        return list == null ? new ArrayList<Map<String, Object>>() : new ArrayList<Map<String, Object>>(list);
    }
}
