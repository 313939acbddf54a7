// Stands in for the app server's video-course side: the course catalog it ships (video courses, live
// courses, teachers), course pages and chapter lists, play addresses (given only for a trial video
// or a course the user owns through PayApi), plays, likes, comments, "my courses", and the course
// video itself (stubs/server/course.mp4, a short test clip) served under /files/video/.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoApi {
    /** Path of the course video file; unset: stubs/server/course.mp4, else the class path. */
    public static final String VIDEO_FILE_PROPERTY = "recite.server.videoFile";

    /** A video course: type "1" speaking, "2" featured, "3" column (CourseType codes). */
    static class Course {
        int id;
        int productId;
        String type;
        String title;
        String price;
        String teacher;
        int freeState;
        /** CourseCategory id: 1 CET4, 3 考研, 0 none. */
        int classification;
        List<Video> videos = new ArrayList<Video>();

        Course(int id, int productId, String type, String title, String price, String teacher) {
            this.id = id;
            this.productId = productId;
            this.type = type;
            this.title = title;
            this.price = price;
            this.teacher = teacher;
            this.freeState = "0".equals(price) ? 1 : 0;
        }
    }

    static class Video {
        int id;
        String title;
        String word;
        /** 1: a trial video anyone may play. */
        int audition;

        Video(int id, String title, String word, int audition) {
            this.id = id;
            this.title = title;
            this.word = word;
            this.audition = audition;
        }
    }

    static class LiveCourse {
        int id;
        int productId;
        String name;
        String price;
        String teacher;
        /** RoomParams.liveType of its rooms: 0 a normal class, 1 a big class (the vertical classroom). */
        int liveType;

        LiveCourse(int id, int productId, String name, String price, String teacher) {
            this.id = id;
            this.productId = productId;
            this.name = name;
            this.price = price;
            this.teacher = teacher;
        }
    }

    static class State {
        /** course or video id -> comments {nickname, content, dateCreated}. */
        Map<String, List<Map<String, Object>>> comments = new HashMap<String, List<Map<String, Object>>>();
        /** uid -> liked video ids. */
        Map<String, List<Integer>> likes = new HashMap<String, List<Integer>>();
        Map<String, Integer> plays = new HashMap<String, Integer>();
    }

    private final ReciteServer server;
    private final PayApi pay;
    private final State state;
    final List<Course> courses = new ArrayList<Course>();
    final List<LiveCourse> lives = new ArrayList<LiveCourse>();
    /** When the shipped catalog's courses were created (2020-01-01, ms). */
    private static final long CATALOG_TIME = 1577836800000L;
    private final String[][] teachers = {{"1", "李明", "词汇与阅读"}, {"2", "王芳", "口语与听力"}};

    VideoApi(ReciteServer server, PayApi pay) {
        this.server = server;
        this.pay = pay;
        this.state = server.load("video", State.class, new State());
        catalog();
        // the picture stories whose pictures /res/image/ serves below
        new StoryApi(server);
        final int flags = ReciteServer.SIGN | ReciteServer.LOGIN;
        // LEARNING_video_videoset / course_list -> LearnVideoSetModel{data{videosetinfo[VideoSetModel]}}
        server.route("/v2/ilearning/index/videosetFour", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                return videoSets(call.param("type"), call);
            }
        });
        // course_list: the course filter's classification (CourseCategory id) and freeState, each optional
        server.route("/v2/ilearning/index/getCourseList", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                return videoSets("", call);
            }
        });
        // LEARNING_video_getvideocourseupperpart -> VideoSetInfo{code, data{name, flag, freeState, productId ...}}
        server.route("/v2/ilearning/videoset/videoCourseUpperPartV3", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                return upperPart(course(call.param("videoCourseId")), call.uid());
            }
        });
        // LEARNING_video_getvideoCourseDetails -> VideoCourseDetailsInfo{data{course[], courseDetail}}
        server.route("/v2/ilearning/videoset/videoCourseDetails", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                Course c = course(call.param("videoCourseId"));
                List<Object> chapters = new ArrayList<Object>();
                for (Video v : c.videos) {
                    chapters.add(ReciteServer.map("title", v.title, "desc", v.word));
                }
                return ReciteServer.ok(ReciteServer.map("course", chapters,
                        "courseDetail", ReciteServer.map("title", c.title, "desc", c.title + "，主讲：" + c.teacher, "imgs", new ArrayList<Object>())));
            }
        });
        // vocabulary_videoset_list -> VideoWordsModel{data{videos[WordVideoModel], applyEd, totalVideo, type}}
        server.route("/v2/ilearning/videoset/getVideosThreeV3", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                return videos(course(call.param("videoSetId")), call.uid(), call);
            }
        });
        // LEARNING_video_getVideoAddress (H5 host) -> VideoAddressInfo{data{url}}; refused unless trial or owned
        server.route("/getVideoAddressV2", 0, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                return address(course(call.param("videoCourseId")), call.param("videoId"), uidParam(call));
            }
        });
        // LEARNING_video_coursePay / KOOVIDEOCOURSEPAY (H5 host) -> PayModel: a free course is entered,
        // a paid one gets a waiting order (never paid here)
        server.route("/coursePay", 0, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                Course c = courseByProduct(call.param("productID"));
                return buy(uidParam(call), String.valueOf(c.productId), c.freeState == 1, c.price);
            }
        });
        server.route("/kooVideoCoursePay", 0, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                LiveCourse l = liveByProduct(call.param("productID"));
                return buy(uidParam(call), String.valueOf(l.productId), "0".equals(l.price), l.price);
            }
        });
        // LEARNING_video_play -> BaseModel; counts the play
        server.route("/v2/ilearning/video/play", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                synchronized (VideoApi.this) {
                    String id = call.param("videoId");
                    state.plays.put(id, (state.plays.containsKey(id) ? state.plays.get(id) : 0) + 1);
                    save();
                }
                return ReciteServer.ok(null);
            }
        });
        // COURSEUPDATE (MainActivity's start) -> CourseUpdate{code, data{videoCourses[{videoCourseId, videoCourseName,
        // videoTotals, createTime (ms), disabledTime, isDisabled}]}}: the courses the user owns, none expired here
        server.route("/v2/ilearning/videoset/courseUpdate", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                List<Object> list = new ArrayList<Object>();
                for (Course c : courses) {
                    if (owns(call.uid(), c.productId)) {
                        list.add(ReciteServer.map("videoCourseId", c.id, "videoCourseName", c.title, "videoTotals", c.videos.size(),
                                "createTime", String.valueOf(CATALOG_TIME), "disabledTime", "", "isDisabled", false));
                    }
                }
                return ReciteServer.ok(ReciteServer.map("videoCourses", list));
            }
        });
        // LEARNING_video_Compliment / cancelCompliment -> BaseCallBack
        server.route("/v1/ilearning/video/compliment", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                return like(call.uid(), call.param("id"), true);
            }
        });
        server.route("/v1/ilearning/video/cancelCompliment", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                return like(call.uid(), call.param("id"), false);
            }
        });
        // LEARNING_video_comment_create / _list_by_videosetid, KOO_LIVE_ADDCOMMENT / KOO_LIVE_COMMENT_LIST
        server.route("/v2/ilearning/video/comment/insert", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                // a video's comment is listed with its course (comment/list by videoCourseId)
                return addComment(String.valueOf(courseOfVideo(call.param("videoId")).id), call.param("nickName"), call.param("content"));
            }
        });
        server.route("/v2/ilearning/videoset/comment/addKooCourseComment", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                return addComment("koo" + call.param("kooCourseId"), call.param("nickName"), call.param("content"));
            }
        });
        server.route("/v2/ilearning/videoset/comment/list", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                return comments(call.param("videoCourseId"), call);
            }
        });
        server.route("/v2/ilearning/videoset/comment/kooList", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                return comments("koo" + call.param("videoCourseId"), call);
            }
        });
        // LEARNIG_video_myVideoCourse (H5 host) -> MyCourseParseModel{data[MyCourseModel]}: flag 1 learning, 2 past
        server.route("/myVideoCourseTwo", 0, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                return myCourses(uidParam(call), call.param("flag"), call);
            }
        });
        // KOO_LIVE_LIST -> KooLiveListDataParse{data{kooVideoCourses[KooLiveListModel]}}
        server.route("/v2/ilearning/index/kooVideoCourse", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                List<Object> list = new ArrayList<Object>();
                for (LiveCourse l : page(lives, call)) {
                    list.add(live(l, call.uid()));
                }
                return ReciteServer.ok(ReciteServer.map("kooVideoCourses", list));
            }
        });
        // KOOVIDEOCOURSEDETAILS -> KooLiveCourseDetails{code, data{name, price, productId, kooVideoCourseId, flag, freeState, onSale ...}}
        server.route("/v2/ilearning/videoset/kooVideoCourseDetails", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                LiveCourse l = null;
                for (LiveCourse x : lives) {
                    if (String.valueOf(x.id).equals(call.param("kooVideoCourseId"))) {
                        l = x;
                    }
                }
                if (l == null) {
                    throw new ReciteServer.ApiException(HttpURLConnection.HTTP_NOT_FOUND, "NotFound", "课程不存在");
                }
                Map<String, Object> data = live(l, call.uid());
                data.put("videoCourseId", l.id);
                data.put("productPrice", l.price);
                data.put("onSale", 1);
                data.put("validity", 365);
                Map<String, Object> body = ReciteServer.ok(data);
                body.put("code", "0");
                return body;
            }
        });
        // DETAIL (the course platform's product page, host from the setting) -> KooLiveDetailModel{code "0", obj{
        // mobileIconUrl, nextStartTime, playbackEndTime, intro, itemList[{name, bought, knowledgeList[...]}]}}
        server.route("/app/product/detail", 0, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                for (LiveCourse l : lives) {
                    if (String.valueOf(l.id).equals(call.param("productId")) || String.valueOf(l.productId).equals(call.param("productId"))) {
                        boolean bought = owns(call.uid(), l.productId);
                        List<Object> chapters = new ArrayList<Object>();
                        // playStatus as the chapter rows read it: 1 live now (进入直播), 2 replay (观看回放)
                        for (int i = 1; i <= 2; i++) {
                            chapters.add(ReciteServer.map("name", "第" + i + "讲", "startDate", nextClass("yyyy-MM-dd"), "startTime", "19:00", "endTime", "20:00",
                                    "teacherNameStr", l.teacher, "playStatus", i, "id", l.id * 100 + i));
                        }
                        List<Object> items = new ArrayList<Object>();
                        items.add(ReciteServer.map("name", l.name, "bought", bought, "knowledgeList", chapters));
                        return ReciteServer.map("code", "0", "obj", ReciteServer.map("mobileIconUrl", "", "nextStartTime", nextClass("yyyy-MM-dd HH:mm"),
                                "playbackEndTime", "", "intro", l.name + "，主讲：" + l.teacher, "itemList", items));
                    }
                }
                throw new ReciteServer.ApiException(HttpURLConnection.HTTP_NOT_FOUND, "NotFound", "课程不存在");
            }
        });
        // LEARNING_video_teacher / teacherdetail / teacherVideos
        server.route("/v2/ilearning/index/teacherTwo", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                List<Object> list = new ArrayList<Object>();
                for (String[] t : teachers) {
                    list.add(teacher(t));
                }
                return ReciteServer.ok(ReciteServer.map("famousteacher", list));
            }
        });
        server.route("/v2/ilearning/teacher/getTeacher", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                for (String[] t : teachers) {
                    if (t[0].equals(call.param("authorId"))) {
                        return ReciteServer.ok(ReciteServer.map("author", teacher(t)));
                    }
                }
                throw new ReciteServer.ApiException(HttpURLConnection.HTTP_NOT_FOUND, "NotFound", "老师不存在");
            }
        });
        server.route("/v2/ilearning/teacher/getTeacherVideoset", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                String name = "";
                for (String[] t : teachers) {
                    if (t[0].equals(call.param("authorId"))) {
                        name = t[1];
                    }
                }
                List<Object> list = new ArrayList<Object>();
                for (Course c : courses) {
                    if (c.teacher.equals(name)) {
                        list.add(ReciteServer.map("id", String.valueOf(c.id), "productID", String.valueOf(c.productId), "type", c.type,
                                "imageUrl", "", "title", c.title, "freeState", c.freeState, "price", c.price, "originalPrice", c.price));
                    }
                }
                return ReciteServer.ok(ReciteServer.map("videoSets", page(list, call)));
            }
        });
        // LEARNING_video_getvideoset (课程专题) / LEARNING_video_subjiectVideos (专题下的课程列表): a subject's page and
        // its courses (the catalog's courses whose type the subject groups)
        server.route("/v2/ilearning/subject/get", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                String[] s = subject(call.param("subjectId"));
                return ReciteServer.ok(ReciteServer.map("subjectDetail",
                        ReciteServer.map("subjectTitle", s[1], "subjectImageUrl", "", "subjectInfo", s[2])));
            }
        });
        server.route("/v2/ilearning/subject/getvideosets", flags, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                String[] s = subject(call.param("subjectId"));
                List<Object> list = new ArrayList<Object>();
                for (Course c : courses) {
                    if (s[3].contains(c.type)) {
                        list.add(ReciteServer.map("id", String.valueOf(c.id), "productID", String.valueOf(c.productId), "type", c.type,
                                "imageUrl", "", "title", c.title, "freeState", c.freeState, "price", c.price, "originalPrice", c.price));
                    }
                }
                return ReciteServer.ok(ReciteServer.map("videoSets", page(list, call)));
            }
        });
        server.context("/files/video/", new HttpHandler() {
            public void handle(HttpExchange exchange) {
                serveVideo(exchange);
            }
        });
        // word and picture-story resources (DomainConfig <server>/res/sound/, /res/image/): a book word's
        // sounds <word>_us.mp3 / <word>_en.mp3 (as BookFiles names them) are a short generated tone
        // (WAV data: the media player reads the content); an image name is a small generated picture
        server.context("/res/", new HttpHandler() {
            public void handle(HttpExchange exchange) {
                serveResource(server, exchange);
            }
        });
    }

    private static void serveResource(ReciteServer server, HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            byte[] bytes = null;
            String type = null;
            if (path.startsWith("/res/sound/") && name.matches(".+_(us|en)\\.mp3")) {
                String word = name.substring(0, name.length() - 7);
                int n = 0;
                for (com.google.gson.JsonElement b : server.books.data().getAsJsonArray("books")) {
                    for (com.google.gson.JsonElement w : b.getAsJsonObject().getAsJsonArray("words")) {
                        n++;
                        if (bytes == null && w.getAsJsonObject().get("word").getAsString().equals(word)) {
                            bytes = tone(220 + 20 * n);
                            type = "audio/wav";
                        }
                    }
                }
            } else if (path.startsWith("/res/image/") && !name.isEmpty()) {
                java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(32, 32, java.awt.image.BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 32; x++) {
                    for (int y = 0; y < 32; y++) {
                        image.setRGB(x, y, name.hashCode() & 0xffffff);
                    }
                }
                java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
                javax.imageio.ImageIO.write(image, "png", png);
                bytes = png.toByteArray();
                type = "image/png";
            }
            if (bytes == null) {
                exchange.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        } catch (Exception e) {
            try {
                exchange.sendResponseHeaders(HttpURLConnection.HTTP_INTERNAL_ERROR, -1);
            } catch (Exception ignored) {
            }
        } finally {
            exchange.close();
        }
    }

    /** A quarter second of a sine tone at this pitch, 8 kHz 16-bit mono WAV. */
    static byte[] tone(int hz) {
        int samples = 2000;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + samples * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            b.putShort((short) (8000 * Math.sin(2 * Math.PI * hz * i / 8000.0)));
        }
        return b.array();
    }

    private void catalog() {
        Course words = new Course(101, 1101, "2", "四级核心词汇精讲", "49", "李明");
        words.videos.add(new Video(10101, "第一讲 词根与词缀", "abandon", 1));
        words.videos.add(new Video(10102, "第二讲 高频动词", "acquire", 0));
        words.videos.add(new Video(10103, "第三讲 易混词辨析", "adapt", 0));
        Course speak = new Course(102, 1102, "1", "每日口语十分钟", "0", "王芳");
        speak.videos.add(new Video(10201, "问候与介绍", "hello", 1));
        speak.videos.add(new Video(10202, "点餐与购物", "order", 1));
        Course column = new Course(103, 1103, "3", "考研阅读专栏", "99", "李明");
        column.videos.add(new Video(10301, "长难句拆解", "clause", 1));
        column.videos.add(new Video(10302, "主旨题技巧", "theme", 0));
        words.classification = 1;
        column.classification = 3;
        courses.add(words);
        courses.add(speak);
        courses.add(column);
        lives.add(new LiveCourse(201, 1201, "四级冲刺直播课", "199", "李明"));
        lives.get(0).liveType = 1; // a big class
        lives.add(new LiveCourse(202, 1202, "口语公开课", "0", "王芳"));
    }

    /** The shipped subjects: id, title, description, the course types they group. */
    private final String[][] subjects = {{"1", "考试专题", "四级词汇与考研阅读，备考一站齐", "23"}, {"2", "口语专题", "每天十分钟，开口说英语", "1"}};

    private String[] subject(String id) throws ReciteServer.ApiException {
        for (String[] s : subjects) {
            if (s[0].equals(id)) {
                return s;
            }
        }
        throw new ReciteServer.ApiException(HttpURLConnection.HTTP_NOT_FOUND, "NotFound", "专题不存在");
    }

    private static Map<String, Object> teacher(String[] t) {
        return ReciteServer.map("id", t[0], "name", t[1], "hasNewSubject", false, "hasNew", false, "imageUrl", "", "info", t[2],
                "description", t[2], "subjectImageUrl", "");
    }

    private static int uidParam(ReciteServer.Call call) throws ReciteServer.ApiException {
        if (call.uid != null) {
            return call.uid;
        }
        String uid = call.param("uid");
        if (!uid.matches("\\d+") || "0".equals(uid)) {
            throw new ReciteServer.ApiException(HttpURLConnection.HTTP_UNAUTHORIZED, "TicketInvalid", "请先登录");
        }
        return Integer.parseInt(uid);
    }

    private static <T> List<T> page(List<T> all, ReciteServer.Call call) {
        int start = number(call.param("start").isEmpty() ? call.param("offset") : call.param("start"), 0);
        int size = number(call.param("size"), 20);
        List<T> out = new ArrayList<T>();
        for (int i = start; i < all.size() && out.size() < size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static int number(String s, int otherwise) {
        return s.matches("\\d+") ? Integer.parseInt(s) : otherwise;
    }

    Course course(String id) throws ReciteServer.ApiException {
        for (Course c : courses) {
            if (String.valueOf(c.id).equals(id)) {
                return c;
            }
        }
        throw new ReciteServer.ApiException(HttpURLConnection.HTTP_NOT_FOUND, "NotFound", "课程不存在");
    }

    private Course courseOfVideo(String videoId) throws ReciteServer.ApiException {
        for (Course c : courses) {
            for (Video v : c.videos) {
                if (String.valueOf(v.id).equals(videoId)) {
                    return c;
                }
            }
        }
        throw new ReciteServer.ApiException(HttpURLConnection.HTTP_NOT_FOUND, "NotFound", "视频不存在");
    }

    private Course courseByProduct(String productId) throws ReciteServer.ApiException {
        for (Course c : courses) {
            if (String.valueOf(c.productId).equals(productId)) {
                return c;
            }
        }
        throw new ReciteServer.ApiException(HttpURLConnection.HTTP_NOT_FOUND, "NotFound", "商品不存在");
    }

    private LiveCourse liveByProduct(String productId) throws ReciteServer.ApiException {
        for (LiveCourse l : lives) {
            if (String.valueOf(l.productId).equals(productId)) {
                return l;
            }
        }
        throw new ReciteServer.ApiException(HttpURLConnection.HTTP_NOT_FOUND, "NotFound", "商品不存在");
    }

    /** The name of the course or live course sold as this product, or null (PayApi's order results). */
    synchronized String productName(String productId) {
        for (Course c : courses) {
            if (String.valueOf(c.productId).equals(productId)) {
                return c.title;
            }
        }
        for (LiveCourse l : lives) {
            if (String.valueOf(l.productId).equals(productId)) {
                return l.name;
            }
        }
        return null;
    }

        private boolean owns(int uid, int productId) {
        return uid > 0 && pay.owns(uid, String.valueOf(productId));
    }

    private Object videoSets(String type, ReciteServer.Call call) {
        List<Object> list = new ArrayList<Object>();
        for (Course c : courses) {
            boolean classOk = call.param("classification").isEmpty() || call.param("classification").equals(String.valueOf(c.classification));
            boolean feeOk = call.param("freeState").isEmpty() || call.param("freeState").equals(String.valueOf(c.freeState));
            // type 0 (the 乐学 tab's grid): every type
            if ((type.isEmpty() || "0".equals(type) || type.equals(c.type)) && classOk && feeOk) {
                list.add(ReciteServer.map("id", c.id, "productID", c.productId, "type", c.type, "title", c.title,
                        "freeState", c.freeState, "price", c.price, "originalPrice", c.price, "imageUrl", "",
                        "hasNewSubject", false, "hasNew", false, "activityType", false, "validity", 365,
                        "teacherNames", java.util.Collections.singletonList(ReciteServer.map("teacherName", c.teacher, "teacherPic", ""))));
            }
        }
        return ReciteServer.ok(ReciteServer.map("videosetinfo", page(list, call)));
    }

    private Object upperPart(Course c, int uid) {
        Map<String, Object> data = ReciteServer.map("coverThumbnail", "", "flag", owns(uid, c.productId) ? 1 : 0,
                "name", c.title, "playNum", plays(c), "originalPrice", c.price, "productPrice", c.price, "validity", 365,
                "videoCourseId", c.id, "productId", c.productId, "startTime", "", "courseHour", c.videos.size(),
                "lecturerTeachers", c.teacher, "buyNum", "0", "buyNumNew", "0", "courseVolume", "", "full", 0, "salesEnd", 0,
                "commentsNum", commentList(String.valueOf(c.id)).size(), "complimentsNum", 0, "freeState", c.freeState);
        Map<String, Object> body = ReciteServer.ok(data);
        body.put("code", "0");
        return body;
    }

    private synchronized int plays(Course c) {
        int n = 0;
        for (Video v : c.videos) {
            Integer p = state.plays.get(String.valueOf(v.id));
            n += p == null ? 0 : p;
        }
        return n;
    }

    private String videoUrl() {
        String base = System.getProperty(ReciteServer.SERVER_PROPERTY, "http://127.0.0.1:" + ReciteServer.DEFAULT_PORT).trim();
        return base.replaceAll("/+$", "") + "/files/video/course.mp4";
    }

    private synchronized Object videos(Course c, int uid, ReciteServer.Call call) {
        boolean owned = owns(uid, c.productId);
        List<Integer> liked = state.likes.get(String.valueOf(uid));
        List<Object> list = new ArrayList<Object>();
        int order = 1;
        for (Video v : c.videos) {
            Integer p = state.plays.get(String.valueOf(v.id));
            // duration: whole minutes, as the lists read it (Integer.valueOf, "时长 %s")
            list.add(ReciteServer.map("id", v.id, "title", v.title, "word", v.word, "duration", "1", "lessonTime", "3秒",
                    "courseType", number(c.type, 0), "lecturer", c.teacher, "showName", v.title, "imageUrl", "",
                    "playNum", p == null ? 0 : p, "commentsNum", 0, "authorInfo", c.teacher, "audition", v.audition,
                    "complimented", liked != null && liked.contains(v.id), "begined", 1, "displayOrder", String.valueOf(order++),
                    "keyId", String.valueOf(c.id), "keyName", c.title, "keyImage", "", "keyType", c.type,
                    // the address is given only through getVideoAddressV2 for a trial or owned video
                    "url", owned || v.audition == 1 ? videoUrl() : "",
                    // what a cached copy is checked against (DownloadVideoManager.checkFileMd5)
                    "keyHash", videoMd5(), "keySize", videoBytes().length));
        }
        return ReciteServer.ok(ReciteServer.map("videos", page(list, call), "applyEd", owned ? "1" : "0",
                "totalVideo", String.valueOf(c.videos.size()), "type", number(c.type, 0)));
    }

    private Object address(Course c, String videoId, int uid) throws ReciteServer.ApiException {
        for (Video v : c.videos) {
            if (String.valueOf(v.id).equals(videoId)) {
                if (v.audition != 1 && !owns(uid, c.productId)) {
                    return ReciteServer.reply(1, "购买课程后才能观看", null);
                }
                return ReciteServer.ok(ReciteServer.map("url", videoUrl()));
            }
        }
        throw new ReciteServer.ApiException(HttpURLConnection.HTTP_NOT_FOUND, "NotFound", "视频不存在");
    }

    private Object buy(int uid, String productId, boolean free, String price) {
        if (pay.owns(uid, productId)) {
            return ReciteServer.reply(1, "已购买该课程", null);
        }
        if (free) {
            pay.enrol(uid, productId);
            return ReciteServer.ok(ReciteServer.map("orderState", PayApi.PAID, "orderID", "", "remainingTime", "0", "price", "0", "discountFlag", "0"));
        }
        return pay.payModel(pay.order(uid, productId, price));
    }

    private synchronized Object like(int uid, String videoId, boolean on) {
        if (!videoId.matches("\\d+")) {
            return ReciteServer.reply(1, "视频不存在", null);
        }
        List<Integer> liked = state.likes.get(String.valueOf(uid));
        if (liked == null) {
            liked = new ArrayList<Integer>();
            state.likes.put(String.valueOf(uid), liked);
        }
        Integer id = Integer.valueOf(videoId);
        if (on && !liked.contains(id)) {
            liked.add(id);
        } else if (!on) {
            liked.remove(id);
        }
        save();
        return ReciteServer.ok(null);
    }

    private synchronized List<Map<String, Object>> commentList(String key) {
        List<Map<String, Object>> list = state.comments.get(key);
        if (list == null) {
            list = new ArrayList<Map<String, Object>>();
            state.comments.put(key, list);
        }
        return list;
    }

    private synchronized Object addComment(String key, String nickname, String content) throws ReciteServer.ApiException {
        if (content.isEmpty()) {
            throw new ReciteServer.ApiException(HttpURLConnection.HTTP_BAD_REQUEST, "ParamMissing", "评论内容不能为空");
        }
        commentList(key).add(0, ReciteServer.map("user", ReciteServer.map("nickname", nickname.isEmpty() ? "同学" : nickname, "avatar", ""),
                "dateCreated", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "content", content));
        save();
        return ReciteServer.ok(null);
    }

    private Object comments(String key, ReciteServer.Call call) {
        return ReciteServer.ok(ReciteServer.map("videoCommentBeans", page(commentList(key), call)));
    }

    private Map<String, Object> live(LiveCourse l, int uid) {
        return ReciteServer.map("coverThumbnail", "", "flag", owns(uid, l.productId) ? 1 : 0, "kooVideoCourseId", l.id,
                "name", l.name, "nextStartTime", nextClass("yyyy-MM-dd HH:mm:ss"), "price", l.price, "productId", l.productId, "teacherNameStr", l.teacher,
                "freeState", "0".equals(l.price) ? 1 : 0, "commentsNum", commentList("koo" + l.id).size(), "complimentsNum", 0,
                "playNum", 0);
    }

    /** The next class: tomorrow 19:00 (the list shows the first 16 characters, yyyy-MM-dd HH:mm). */
    private static String nextClass(String pattern) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        c.set(java.util.Calendar.HOUR_OF_DAY, 19);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    private Object myCourses(int uid, String flag, ReciteServer.Call call) {
        List<Object> list = new ArrayList<Object>();
        // nothing here ends, so every owned course is "learning" (flag 1) and none is past (flag 2)
        if ("1".equals(flag)) {
            for (Course c : courses) {
                if (owns(uid, c.productId)) {
                    list.add(ReciteServer.map("videoCourseId", c.id, "name", c.title, "coverThumbnail", "", "validity", 365,
                            "type", 1, "itemId", 0, "teacherName", c.teacher, "startTime", "", "endTime", "", "courseHour", String.valueOf(c.videos.size()),
                            "courseStatus", "1",
                            // the course's study group: customerType "1" a QQ group, "0" a WeChat group (QR code)
                            "customerNotice", "加入课程QQ群，和同学一起学", "customerType", "1", "customerModeNo", String.valueOf(600000 + c.id),
                            "customerModeName", c.title + "学习群", "customerQQAndroidKey", "k" + c.productId));
                }
            }
            for (LiveCourse l : lives) {
                if (owns(uid, l.productId)) {
                    list.add(ReciteServer.map("videoCourseId", l.id, "name", l.name, "coverThumbnail", "", "validity", 365,
                            "type", 2, "itemId", 0, "teacherName", l.teacher, "startTime", "", "endTime", "", "courseStatus", "1",
                            "customerNotice", "扫码加入直播课微信群", "customerType", "0", "customerModeNo", "wx" + l.id,
                            "customerModeName", l.name + "微信群", "customerQRCode", ""));
                }
            }
        }
        return ReciteServer.ok(page(list, call));
    }

    /** How often a video was played; a course's (or "koo" + live course's) comments. */
    public synchronized int plays(int videoId) {
        Integer p = state.plays.get(String.valueOf(videoId));
        return p == null ? 0 : p;
    }

    public synchronized List<Map<String, Object>> comments(String key) {
        return new ArrayList<Map<String, Object>>(commentList(key));
    }

    private void save() {
        server.save("video", state);
    }

    /** The course video's bytes (empty when it can't be read). */
    private static byte[] videoBytes() {
        try {
            String path = System.getProperty(VIDEO_FILE_PROPERTY);
            File file = new File(path != null ? path : "stubs/server/course.mp4");
            InputStream in = file.exists() ? new FileInputStream(file) : VideoApi.class.getResourceAsStream("course.mp4");
            return in == null ? new byte[0] : readAll(in);
        } catch (Exception e) {
            return new byte[0];
        }
    }

    private static String videoMd5() {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(videoBytes())) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private void serveVideo(HttpExchange exchange) {
        try {
            byte[] bytes = videoBytes();
            if (bytes.length == 0 || !exchange.getRequestURI().getPath().endsWith("/course.mp4")) {
                exchange.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "video/mp4");
            exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
            // a download segment asks "Range: bytes=start-end" (end inclusive) and reads only a 206
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = 0;
            int to = bytes.length - 1;
            if (range != null && range.matches("bytes=\\d+-\\d*")) {
                String[] ends = range.substring(6).split("-", -1);
                from = Integer.parseInt(ends[0]);
                to = ends[1].isEmpty() ? to : Math.min(to, Integer.parseInt(ends[1]));
                if (from > to) {
                    exchange.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                    exchange.sendResponseHeaders(416, -1);
                    return;
                }
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            }
            exchange.sendResponseHeaders(range != null ? HttpURLConnection.HTTP_PARTIAL : HttpURLConnection.HTTP_OK, to - from + 1);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes, from, to - from + 1);
            out.close();
        } catch (Exception e) {
            try {
                exchange.sendResponseHeaders(HttpURLConnection.HTTP_INTERNAL_ERROR, -1);
            } catch (Exception ignored) {
            }
        } finally {
            exchange.close();
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
