// Stands in for the app server's main-screen endpoints: the sign-up tips shown to visitors
// (GETTIPSINFO), the red dots for new notices and new courses (CHECK_RED_POINT) from the notices the
// server keeps, the home tool-bar banner (TOOLS_BANNER) from VideoApi's course catalog, and the
// campaigns running now (TOOLS_FINDACTIVITY), the WeChat study reminder kept for each user
// (GET_USER_REMIND_CONFIG). State: <data>/home.json (notices, campaigns, reminders).
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeApi {
    /** A notice the server publishes; course notices light the "my courses" dot, the others the notice dot. */
    static class Notice {
        String content;
        long publishTime;
        int contentType;
        boolean course;
    }

    /** A campaign (CampaignActivity's h5 page), running from start to end (ms). */
    static class Campaign {
        int activityID;
        String name;
        long start;
        long end;

        Campaign(int activityID, String name, long start, long end) {
            this.activityID = activityID;
            this.name = name;
            this.start = start;
            this.end = end;
        }
    }

    /** A daily study reminder a user set in the WeChat account (ReciteAlertPack's data). */
    static class Remind {
        String hours;
        String minutes;
        String openStatus;
    }

    static class State {
        List<Notice> notices = new ArrayList<Notice>();
        List<Campaign> campaigns = new ArrayList<Campaign>();
        Map<String, Remind> reminds = new java.util.HashMap<String, Remind>();
    }

    /** The sign-up tip for each screen's type (TipsManager.TYPE_1..6), shown to visitors only. */
    private static final String[] TIPS = {"",
            "注册账号后，选好的词书和学习记录不会丢失",
            "绑定手机号后才能把学习记录迁移到新设备",
            "绑定手机号后，购买的内容在其他设备上也能使用",
            "绑定手机号后，购买的课程在其他设备上也能观看",
            "绑定手机号，保护你的账号和学习记录",
            "为了账号安全，请先验证手机号"};

    private final ReciteServer server;
    private final State state;

    HomeApi(final ReciteServer server) {
        this.server = server;
        State empty = new State();
        // The campaign the server holds from the start: this year's word challenge.
        java.util.Calendar year = java.util.Calendar.getInstance();
        year.set(year.get(java.util.Calendar.YEAR), 0, 1, 0, 0, 0);
        long from = year.getTimeInMillis();
        year.add(java.util.Calendar.YEAR, 1);
        empty.campaigns.add(new Campaign(1, "百日背单词挑战", from, year.getTimeInMillis()));
        this.state = server.load("home", State.class, empty);
        int flags = ReciteServer.SIGN | ReciteServer.LOGIN;
        // GETTIPSINFO(type) -> TipsInfoModel{data{tip}}: empty for an account with a phone
        server.route("/v2/user/registTip", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                Map<String, Object> user = server.accounts.user(call.uid());
                int type = number(call.param("type"));
                boolean visitor = user == null || Boolean.TRUE.equals(user.get("visitor"));
                return ReciteServer.ok(ReciteServer.map("tip", visitor && type > 0 && type < TIPS.length ? TIPS[type] : ""));
            }
        });
        // CHECK_RED_POINT(noticeLastReadTime, courseLastReadTime) ->
        // {data{noticeCheckBean{hasNew, unreadNum}, noticeBean, courseCheckBean{hasNew}, hasNew}}
        server.route("/v2/prompt/redDot", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                return ReciteServer.ok(redDot(call.param("noticeLastReadTime"), call.param("courseLastReadTime")));
            }
        });
        // TOOLS_BANNER(type, vocabularyId) -> BannerModel{data{operations[{type, sourceId, productID, tagName, requestUrl, content, image}]}}
        server.route("/v2/ilearning/index/operationsTwo", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                List<Object> operations = new ArrayList<Object>();
                for (VideoApi.Course c : server.video.courses) {
                    operations.add(ReciteServer.map("type", c.type, "sourceId", c.id, "productID", c.productId,
                            "tagName", c.title, "requestUrl", "", "content", c.title, "image", ""));
                }
                return ReciteServer.ok(ReciteServer.map("operations", operations));
            }
        });
        // TOOLS_FINDACTIVITY (H5 host, no version) -> ActivityModel{data[{activityID, name}]}: campaigns running now
        server.route("/findActivity", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                List<Object> running = new ArrayList<Object>();
                long now = System.currentTimeMillis();
                synchronized (HomeApi.this) {
                    for (Campaign c : state.campaigns) {
                        if (c.start <= now && now < c.end) {
                            running.add(ReciteServer.map("activityID", c.activityID, "name", c.name));
                        }
                    }
                }
                return ReciteServer.ok(running);
            }
        });
        // GET_USER_REMIND_CONFIG (H5 host) -> ReciteAlertPack{data{hours, minutes, openStatus}}: the user's
        // WeChat reminder, data null when none is set
        server.route("/remind/getUserRemindConfig", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                synchronized (HomeApi.this) {
                    Remind r = state.reminds.get(String.valueOf(call.uid()));
                    return ReciteServer.ok(r == null ? null
                            : ReciteServer.map("hours", r.hours, "minutes", r.minutes, "openStatus", r.openStatus));
                }
            }
        });
    }

    /** A reminder the user sets in the WeChat account (the server's WeChat side; tests call it). */
    public synchronized void remindByWechat(int uid, String hours, String minutes) {
        Remind r = new Remind();
        r.hours = hours;
        r.minutes = minutes;
        r.openStatus = "1";
        state.reminds.put(String.valueOf(uid), r);
        server.save("home", state);
    }

    /** The notices published so far, oldest first (MoreApi lists them for NOTIFY_LIST). */
    synchronized List<Notice> notices() {
        return new ArrayList<Notice>(state.notices);
    }

    /** Publishes a notice now (the server's admin side; tests call it). */
    public synchronized void publish(String content, int contentType, boolean course) {
        Notice n = new Notice();
        n.content = content;
        n.publishTime = System.currentTimeMillis();
        n.contentType = contentType;
        n.course = course;
        state.notices.add(n);
        server.save("home", state);
    }

    private synchronized Map<String, Object> redDot(String noticeReadTime, String courseReadTime) {
        long noticeSince = noticeReadTime.isEmpty() ? Long.MAX_VALUE : longOf(noticeReadTime);
        long courseSince = courseReadTime.isEmpty() ? Long.MAX_VALUE : longOf(courseReadTime);
        int unread = 0;
        boolean newCourse = false;
        Notice latest = null;
        for (Notice n : state.notices) {
            if (n.course) {
                newCourse |= n.publishTime > courseSince;
            } else {
                if (n.publishTime > noticeSince) {
                    unread++;
                }
                if (latest == null || n.publishTime >= latest.publishTime) {
                    latest = n;
                }
            }
        }
        return ReciteServer.map("noticeCheckBean", ReciteServer.map("hasNew", unread > 0, "unreadNum", unread),
                "noticeBean", latest == null ? null : ReciteServer.map("content", latest.content,
                        "publishTime", String.valueOf(latest.publishTime), "contentType", latest.contentType),
                "courseCheckBean", ReciteServer.map("hasNew", newCourse), "hasNew", newCourse);
    }

    private static long longOf(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int number(String s) {
        return (int) longOf(s);
    }
}
