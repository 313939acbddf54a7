// Stands in for the app server's picture stories (图文故事): one story a day, from the small set of
// stories it ships, turned by the day; PIC_STORY_LIST gives the stories from a date up to today, the
// newest first. Each story's picture (picFile) is served by VideoApi's /res/image/ as a generated image.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

class StoryApi {
    /** {word, brief definition, title, first paragraph, second paragraph, author}. */
    private static final String[][] STORIES = {
            {"abandon", "v. 放弃", "放弃也是一种选择", "He decided to abandon the plan when the rain came.", "雨来了，他决定放弃这个计划。", "云词"},
            {"harbor", "n. 港口", "夜里的港口", "The boats rest in the harbor at night.", "夜里，船只停泊在港口。", "云词"},
            {"journey", "n. 旅程", "一段旅程", "Every journey begins with a single step.", "千里之行，始于足下。", "云词"},
            {"lantern", "n. 灯笼", "元宵的灯笼", "Red lanterns hang along the street.", "红灯笼挂满了街道。", "云词"},
            {"meadow", "n. 草地", "春天的草地", "Children run across the green meadow.", "孩子们跑过绿色的草地。", "云词"},
            {"orbit", "n. 轨道", "绕着地球", "The moon moves in an orbit around the earth.", "月亮沿轨道绕地球运行。", "云词"},
            {"whisper", "v. 低语", "悄悄话", "She whispered the answer to her friend.", "她把答案悄悄告诉了朋友。", "云词"},
    };

    StoryApi(ReciteServer server) {
        // PIC_STORY_LIST (date "yyyy-MM-dd", size) -> PicStoryList{data{pictstoryBeans[PicstoryModel]}}
        server.route("/v2/pictStory/list", ReciteServer.SIGN, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                List<Map<String, Object>> stories = list(call.param("date"), call.param("size"));
                return stories == null ? ReciteServer.reply(1, "日期格式不对", null)
                        : ReciteServer.ok(ReciteServer.map("pictstoryBeans", stories));
            }
        });
    }

    /** The stories dated from date (15 days back when none) to today, newest first, at most size; null: a bad date. */
    static List<Map<String, Object>> list(String date, String size) {
        Calendar day = midnight(Calendar.getInstance());
        Calendar from = midnight(Calendar.getInstance());
        from.add(Calendar.DAY_OF_MONTH, -15);
        if (date != null && !date.isEmpty() && !"null".equals(date)) {
            try {
                from.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
            } catch (java.text.ParseException e) {
                return null;
            }
        }
        int max = size == null || size.isEmpty() ? 20 : Integer.parseInt(size);
        List<Map<String, Object>> stories = new ArrayList<Map<String, Object>>();
        while (!day.before(from) && stories.size() < max) {
            stories.add(story(day));
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        return stories;
    }

    /** The story of this day (local midnight): its id is the day's number, its text turns with the day. */
    static Map<String, Object> story(Calendar day) {
        long seconds = day.getTimeInMillis() / 1000;
        int id = (int) ((day.getTimeInMillis() + day.get(Calendar.ZONE_OFFSET) + day.get(Calendar.DST_OFFSET)) / 86400000L);
        String[] s = STORIES[id % STORIES.length];
        return ReciteServer.map("id", id, "dateRelated", seconds, "date", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()),
                "picFile", "story_" + id + ".png", "picSmallFile", "story_" + id + "_s.png", "word", s[0], "briefDef", s[1],
                "title", s[2], "content1", s[3], "content2", s[4], "authorInfo", s[5]);
    }

    private static Calendar midnight(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
