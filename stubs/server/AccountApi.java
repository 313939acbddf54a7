// Stands in for the app server's account endpoints: security codes, registration, phone-code and
// password login, device passports and visitor accounts, partner-school students (the school's roll is
// filled by enrolPartnerStudent). State: <data>/accounts.json.
package server;

import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AccountApi {
    /** The salt ContentDecryptor.decryptPassport keys the passport with. */
    static final String PASSPORT_SALT = "KEY_SALT_PLACEHOLDER";
    static final long CODE_TTL_MS = 10 * 60 * 1000L;

    static class Account {
        int uid;
        String uuid;
        String phoneNum;
        String name;
        String passwordHash;
        String deviceId;
        String nickname;
        String avatar = "";
        String createdAt;
        /** Third-party sign-ins bound to the account: platform (QQ, Weixin, Weibo) -> openid. */
        Map<String, String> openids = new HashMap<String, String>();
    }

    static class State {
        int nextUid = 10001;
        List<Account> accounts = new ArrayList<Account>();
        /** phone -> the last code sent, and when it stops counting. */
        Map<String, String> codes = new HashMap<String, String>();
        Map<String, Long> codeExpiry = new HashMap<String, Long>();
        /** passport -> the device it was issued to. */
        Map<String, String> passports = new HashMap<String, String>();
        /** The partner school's roll. */
        List<Student> partnerStudents = new ArrayList<Student>();
        /** XDF_LOGIN's pending check: loginValidCode -> the phone whose code it waits for. */
        Map<String, String> partnerChecks = new HashMap<String, String>();
        /** uid -> experience points (User_event earns them; one level per 100), for every signed-in uid. */
        Map<String, Integer> exp = new HashMap<String, Integer>();
        /** "uid name" -> the day (yyyyMMdd) an event of the level help's table last earned its points. */
        Map<String, String> expDays = new HashMap<String, String>();
        /** uid -> the event types User_event received, in order (the event log). */
        Map<String, List<String>> events = new HashMap<String, List<String>>();
    }

    /** A student of the partner school: online students sign in with phone + name, offline ones with name + student number. */
    static class Student {
        String phone;
        String name;
        String code;
        /** The student is joined to the app account of the phone (made by a partner login, or proven by a code). */
        boolean joined;
    }

    private final ReciteServer server;
    private final SecureRandom random = new SecureRandom();
    private final State state;

    AccountApi(final ReciteServer server) {
        this.server = server;
        this.state = server.load("accounts", State.class, new State());
        server.route("/v2/user/code/get", ReciteServer.SIGN, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                return sendCode(call.param("phoneNum"));
            }
        });
        ReciteServer.Handler register = new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                return register(call.param("phoneNum"), call.param("verificationCode"), password(call));
            }
        };
        server.route("/v2/user/register", ReciteServer.SIGN, register);
        server.route("/v1/user/register", 0, register);
        server.route("/v1/user/profile", ReciteServer.SIGN | ReciteServer.LOGIN, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                Map<String, Object> user = user(call.uid());
                return user == null ? ReciteServer.reply(1, "用户不存在", null) : withTopLevel(user);
            }
        });
        // User_level_get -> UserLevelModel{currentLevel, nextLevel, exp}; User_level_help -> LevelHelpModel{eventHeader, groupHeader, events, groups}
        server.route("/v1/user/level/get", ReciteServer.SIGN | ReciteServer.LOGIN, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                Account a = byUid(call.uid());
                return a == null ? ReciteServer.reply(1, "用户不存在", null)
                        : withTopLevel(ReciteServer.map("exp", exp(a.uid), "currentLevel", level(exp(a.uid) / 100 + 1), "nextLevel", level(exp(a.uid) / 100 + 2)));
            }
        });
        // User_event (eventType; eventData / vocabularyId) -> LevelShowDetailModel, read by LevelEventManager from the raw
        // reply: dataType REWARD, message and data{incExp, upgrade, upgradeGroup, currentLevel} when the event earns points.
        server.route("/v1/user/event", ReciteServer.SIGN | ReciteServer.LOGIN, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                return event(call.uid(), call.param("eventType"));
            }
        });
        server.route("/v1/user/level/help", ReciteServer.SIGN | ReciteServer.LOGIN, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                List<Object> events = new ArrayList<Object>();
                for (int i = 0; i < EXP_EVENTS.length; i++) {
                    if (i == 0 || !EXP_EVENTS[i][1].equals(EXP_EVENTS[i - 1][1])) {
                        events.add(ReciteServer.map("type", EXP_EVENTS[i][1], "singleThreshold", EXP_EVENTS[i][2],
                                "dayThreshold", Integer.parseInt(EXP_EVENTS[i][2]), "desc", "每天一次"));
                    }
                }
                List<Object> groups = new ArrayList<Object>();
                for (int g = 0; g < LEVEL_NAMES.length; g++) {
                    groups.add(ReciteServer.map("name", LEVEL_NAMES[g], "icon", "", "levelRange", "LV." + (g * 3 + 1) + "-LV." + (g * 3 + 3),
                            "expRange", (g * 300) + "-" + (g * 300 + 299)));
                }
                return withTopLevel(ReciteServer.map("eventHeader", new String[]{"行为", "单次经验", "每日上限", "说明"},
                        "groupHeader", new String[]{"图标", "称号", "等级", "经验"}, "events", events, "groups", groups));
            }
        });
        server.route("/v2/user/resetPwd", ReciteServer.SIGN, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                return resetPassword(call.param("phoneNum"), call.param("verificationCode"), password(call));
            }
        });
        server.route("/v2/user/phone/updatePwd", ReciteServer.SIGN | ReciteServer.LOGIN, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                return changePassword(call.uid(), call.param("oldPassWord"), call.param("newPassWord"));
            }
        });
        server.route("/v2/user/phoneValidCodeLoging", ReciteServer.SIGN, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                return loginByCode(call.param("phoneNum"), call.param("validCode"));
            }
        });
        server.route("/v2/user/xdfLoging", ReciteServer.SIGN, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                return partnerLogin(call.param("phoneNum"), call.param("name"));
            }
        });
        server.route("/v2/user/xdfLogingValid", ReciteServer.SIGN, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                return partnerCheck(call.param("loginValidCode"), call.param("phoneValidCode"));
            }
        });
        server.route("/v2/xdfuser/xdfUserLoginValid", ReciteServer.SIGN, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                Student s = student(call.param("studentName"), call.param("studentCode"));
                return s == null ? ReciteServer.reply(1, "学员号与姓名不匹配", null) : ReciteServer.ok(ReciteServer.map("phoneNum", s.phone == null ? "" : s.phone));
            }
        });
        server.route("/v2/xdfuser/xdfUserLogin", ReciteServer.SIGN, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                return partnerStudentLogin(call.param("phoneNum"), call.param("verificationCode"), call.param("studentCode"), call.param("studentName"));
            }
        });
        server.route("/v2/xdfuser/toReplaceBindPhone", ReciteServer.SIGN, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                return partnerPhoneOwner(call.param("phoneNum"), call.param("verificationCode"));
            }
        });
        server.route("/v2/xdfuser/xdfReplaceBindPhone", ReciteServer.SIGN, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                return partnerReplacePhone(call.param("uid"), call.param("phoneNum"), call.param("verificationCode"));
            }
        });
        server.route("/v1/login", 0, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                String account = call.param("phoneNum");
                if (account.isEmpty()) {
                    account = call.param("name").isEmpty() ? call.param("userName") : call.param("name");
                }
                return loginByPassword(account, password(call));
            }
        });
        // User_bindOpenid: the third-party account signs in (a new one gets an account of its own).
        server.route("/v2/user/bindOpenid", ReciteServer.SIGN, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                return loginByOpenid(call.param("platform"), call.param("openid"), call.param("nickname"));
            }
        });
        // BOUNDOLDPHONENUM: the third-party account joins the account of a phone, proven by its code.
        server.route("/v2/user/binding2phone", ReciteServer.SIGN, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                return bindOpenidToPhone(call.param("phoneNum"), call.param("verificationCode"), call.param("platform"), call.param("openid"));
            }
        });
        server.route("/v1/user/devicePassport", ReciteServer.SIGN, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                return devicePassport(call.deviceId());
            }
        });
        server.route("/v2/user/loginByDevice", ReciteServer.SIGN, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                return loginByDevice(call.deviceId(), call.param("passport"));
            }
        });
        server.route("/v1/user/profile/update", ReciteServer.SIGN | ReciteServer.LOGIN, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                return updateNickname(call.uid(), call.param("nickname"));
            }
        });
        server.route("/v1/user/logout", ReciteServer.SIGN | ReciteServer.LOGIN, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                return ReciteServer.ok(null);
            }
        });
        server.route("/v2/user/phone/bindingByValidCode", ReciteServer.SIGN | ReciteServer.LOGIN, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                return bindVisitorPhone(call.uid(), call.param("phoneNum"), call.param("verificationCode"));
            }
        });
        ReciteServer.Handler bindPhone = new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                return bindPhone(call.uid(), call.param("phoneNum"), call.param("verificationCode"));
            }
        };
        server.route("/v2/user/phone/binding", ReciteServer.SIGN | ReciteServer.LOGIN, bindPhone);
        server.route("/v2/user/phone/update", ReciteServer.SIGN | ReciteServer.LOGIN, bindPhone);
        // user_avater_upload: multipart "file" -> the user with the new avatar (in "data" and at the top
        // level, as the profile); the picture is served at /files/avatar/<name>.
        server.route("/v1/user/avatar/upload", ReciteServer.SIGN | ReciteServer.LOGIN, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) throws ReciteServer.ApiException {
                return uploadAvatar(call);
            }
        });
        server.context(AVATAR_FILES, new com.sun.net.httpserver.HttpHandler() {
            public void handle(com.sun.net.httpserver.HttpExchange exchange) throws java.io.IOException {
                byte[] image;
                synchronized (AccountApi.this) {
                    image = avatars.get(exchange.getRequestURI().getPath().substring(AVATAR_FILES.length()));
                }
                TeamApi.send(exchange, image, "image/jpeg");
            }
        });
    }

    static final String AVATAR_FILES = "/files/avatar/";
    /** Uploaded avatars by name (kept in memory, as the team pictures). */
    private final Map<String, byte[]> avatars = new HashMap<String, byte[]>();

    synchronized Object uploadAvatar(ReciteServer.Call call) throws ReciteServer.ApiException {
        Account a = byUid(call.uid());
        if (a == null) {
            return ReciteServer.reply(1, "用户不存在", null);
        }
        byte[] body = (byte[]) call.exchange.getAttribute("body");
        String type = call.header("Content-Type");
        int b = type.indexOf("boundary=");
        // The boundary ends at the next parameter (Apache's MultipartEntity adds "; charset=...").
        String boundary = b < 0 ? "" : type.substring(b + 9).split(";")[0].replace("\"", "").trim();
        byte[] image = body == null || b < 0 ? null : GameApi.filePart(body, boundary, "file");
        if (image == null || image.length == 0) {
            throw new ReciteServer.ApiException(HttpURLConnection.HTTP_BAD_REQUEST, "FileMissing", "没有上传文件");
        }
        String name = a.uid + "_" + java.util.UUID.randomUUID().toString().replace("-", "") + ".jpg";
        avatars.put(name, image);
        a.avatar = name;
        server.save("accounts", state);
        return withTopLevel(user(a));
    }

    /** The size of the avatar the user uploaded last, or -1 when there is none on this server. */
    public synchronized int avatarSize(int uid) {
        Account a = byUid(uid);
        byte[] image = a == null ? null : avatars.get(a.avatar);
        return image == null ? -1 : image.length;
    }

    private Account byUid(int uid) {
        for (Account a : state.accounts) {
            if (a.uid == uid) {
                return a;
            }
        }
        return null;
    }

    // user_profile_update (nickname) -> Usermodel (top level), the profile as it now stands
    public synchronized Object updateNickname(int uid, String nickname) throws ReciteServer.ApiException {
        Account a = byUid(uid);
        if (a == null) {
            return ReciteServer.reply(1, "用户不存在", null);
        }
        if (nickname.trim().isEmpty()) {
            throw new ReciteServer.ApiException(HttpURLConnection.HTTP_BAD_REQUEST, "NicknameEmpty", "昵称不能为空");
        }
        a.nickname = nickname.trim();
        server.save("accounts", state);
        return withTopLevel(user(a));
    }

    /** The user in the envelope and also at its top level: UserModel / Usermodel read the profile fields there. */
    private static Map<String, Object> withTopLevel(Map<String, Object> user) {
        Map<String, Object> body = ReciteServer.ok(user);
        body.putAll(user);
        return body;
    }

    // VISITOR_BIND_PHONE (the visitor's phone + the code sent to it) -> RegistBackModel{data{success,
    // errorCode 2 bad code, change}}: a free phone goes onto the visitor account (change 0); a phone
    // that already has an account signs in to that one (change 1, with its ticket and user).
    synchronized Object bindVisitorPhone(int uid, String phone, String code) {
        if (!takeCode(phone, code)) {
            return ReciteServer.reply(0, "验证码错误", registData(2, null, false));
        }
        Account owner = find(phone);
        if (owner != null && owner.uid != uid) {
            Map<String, Object> data = registData(0, owner, true);
            data.put("change", 1);
            return ReciteServer.ok(data);
        }
        Account a = byUid(uid);
        if (a == null) {
            return ReciteServer.reply(1, "用户不存在", registData(1, null, false));
        }
        a.phoneNum = phone;
        server.save("accounts", state);
        return ReciteServer.ok(registData(0, a, true));
    }

    // BOUNDPHONENUM / PHONEUPDATE (phone + the code sent to it) -> PhoneResultModel{data{success,
    // errorCode}}: errorCode 1 = bad code, 2 = the phone belongs to another account (as ModifyBindActivity reads them).
    synchronized Object bindPhone(int uid, String phone, String code) {
        Account a = byUid(uid);
        Account owner = find(phone);
        if (owner != null && owner.uid != uid) {
            return ReciteServer.reply(0, "该手机号已绑定其他账号", ReciteServer.map("success", false, "errorCode", 2));
        }
        if (a == null || !takeCode(phone, code)) {
            return ReciteServer.reply(0, "验证码错误", ReciteServer.map("success", false, "errorCode", 1));
        }
        a.phoneNum = phone;
        server.save("accounts", state);
        return ReciteServer.ok(ReciteServer.map("success", true, "errorCode", 0, "phoneNum", phone));
    }

    /** Puts a student on the partner school's roll (the school's side, which is not rebuilt). */
    public synchronized void enrolPartnerStudent(String phone, String name, String studentCode) {
        Student s = new Student();
        s.phone = phone;
        s.name = name;
        s.code = studentCode;
        state.partnerStudents.add(s);
        server.save("accounts", state);
    }

    private Student student(String name, String code) {
        for (Student s : state.partnerStudents) {
            if (s.name.equals(name.trim()) && s.code.equals(code.trim())) {
                return s;
            }
        }
        return null;
    }

    // XDF_LOGIN_VERIFY_NEW (an offline student: the phone the roll holds for the student number, or any
    // phone when it holds none, + the code sent to it) -> NewLoginInfoPack{data{userModel, UserTicketModel}}:
    // the account of that phone (made on the first login); a student without a phone gets this one bound
    // on the roll; code 1 + message for a wrong code or student.
    synchronized Object partnerStudentLogin(String phone, String code, String studentCode, String name) {
        Student s = student(name, studentCode);
        if (s == null || s.phone != null && !s.phone.equals(phone)) {
            return ReciteServer.reply(1, "学员号与手机号不匹配", null);
        }
        if (!takeCode(phone, code)) {
            return ReciteServer.reply(1, "验证码错误", null);
        }
        s.phone = phone;
        s.joined = true;
        Account a = find(phone);
        if (a == null) {
            a = create(phone, null);
        }
        server.save("accounts", state);
        return ReciteServer.ok(ReciteServer.map("userModel", user(a), "UserTicketModel", server.issueTicket(a.uid)));
    }

    // XDF_LOGIN (an online student of the partner school: phone + name) -> XDFLoginModel{data{loginCode 0,
    // ticket, user}}: the student signs in to the account of that phone (made on the first login);
    // loginCode 2 + message when the phone is not on the roll or the name differs. An account the phone
    // already had in the app joins the student only with the code sent to the phone: loginCode 1 +
    // loginValidCode (the same one while that check waits), answered by XDF_LOGIN_VERIFY.
    synchronized Object partnerLogin(String phone, String name) {
        Student enrolled = null;
        for (Student s : state.partnerStudents) {
            enrolled = phone.equals(s.phone) ? s : enrolled;
        }
        if (enrolled == null || !enrolled.name.equals(name.trim())) {
            return ReciteServer.ok(ReciteServer.map("loginCode", 2, "message", "未找到该学员，请核对姓名和手机号"));
        }
        Account a = find(phone);
        if (a != null && !enrolled.joined) {
            String check = null;
            for (Map.Entry<String, String> e : state.partnerChecks.entrySet()) {
                check = phone.equals(e.getValue()) ? e.getKey() : check;
            }
            if (check == null) {
                check = String.valueOf(1000 + random.nextInt(9000));
                state.partnerChecks.put(check, phone);
            }
            sendCode(phone);
            return ReciteServer.ok(ReciteServer.map("loginCode", 1, "loginValidCode", Integer.parseInt(check), "message", "验证码已发送至该手机"));
        }
        if (a == null) {
            a = create(phone, null);
        }
        enrolled.joined = true;
        server.save("accounts", state);
        Map<String, Object> data = loginBack(a);
        data.put("loginCode", 0);
        return ReciteServer.ok(data);
    }

    // XDF_LOGIN_VERIFY (loginValidCode from XDF_LOGIN + the code sent to the phone) -> XDFLoginModel:
    // loginCode 0 + ticket + user, the student now joined to the account; loginCode 2 + message for a wrong code.
    synchronized Object partnerCheck(String check, String code) {
        String phone = state.partnerChecks.get(check);
        if (phone == null || !takeCode(phone, code)) {
            return ReciteServer.ok(ReciteServer.map("loginCode", 2, "message", "验证码错误"));
        }
        state.partnerChecks.remove(check);
        for (Student s : state.partnerStudents) {
            s.joined |= phone.equals(s.phone);
        }
        server.save("accounts", state);
        Map<String, Object> data = loginBack(find(phone));
        data.put("loginCode", 0);
        return ReciteServer.ok(data);
    }

    // XDF_LOGIN_UNBIND_PHONE (a student's phone on the roll + the code sent to it) -> XDFNewUnbindPack{data{uid}}:
    // the account of that phone, which is to move to another phone; code 1 for a wrong code or a phone not on the roll.
    synchronized Object partnerPhoneOwner(String phone, String code) {
        Student s = null;
        for (Student x : state.partnerStudents) {
            s = phone.equals(x.phone) ? x : s;
        }
        if (s == null || !takeCode(phone, code)) {
            return ReciteServer.reply(1, "验证码错误", null);
        }
        Account a = find(phone);
        if (a == null) {
            a = create(phone, null);
            server.save("accounts", state);
        }
        return ReciteServer.ok(ReciteServer.map("uid", String.valueOf(a.uid)));
    }

    // XDF_BIND_NEW (uid + the new phone + the code sent to it) -> NewLoginInfoPack: the account and the
    // school's roll move to the new phone and the account signs in; code 2 = the phone has another account, 4 = bad code.
    synchronized Object partnerReplacePhone(String uid, String phone, String code) {
        Account a = uid.matches("\\d+") ? byUid(Integer.parseInt(uid)) : null;
        if (a == null) {
            return ReciteServer.reply(1, "用户不存在", null);
        }
        Account owner = find(phone);
        if (owner != null && owner.uid != a.uid) {
            return ReciteServer.reply(2, "该手机号码已被使用，请输入新手机号码", null);
        }
        if (!takeCode(phone, code)) {
            return ReciteServer.reply(4, "验证码错误", null);
        }
        for (Student s : state.partnerStudents) {
            if (a.phoneNum != null && a.phoneNum.equals(s.phone)) {
                s.phone = phone;
            }
        }
        a.phoneNum = phone;
        server.save("accounts", state);
        return ReciteServer.ok(ReciteServer.map("userModel", user(a), "UserTicketModel", server.issueTicket(a.uid)));
    }

    /** The phone the school's roll holds for a student number (null when none). */
    public synchronized String partnerStudentPhone(String studentCode) {
        for (Student s : state.partnerStudents) {
            if (s.code.equals(studentCode)) {
                return s.phone;
            }
        }
        return null;
    }

    private static String password(ReciteServer.Call call) {
        return call.param("passWord").isEmpty() ? call.param("password") : call.param("passWord");
    }

    /** The code last sent to phone (the SMS outbox: there is no SMS here, so it is printed too). */
    public synchronized String sentCode(String phone) {
        return state.codes.get(phone);
    }

    // REGIST_GETSECURITY -> PhoneSecurityModel{message, data{success}}
    synchronized Object sendCode(String phone) {
        if (!phone.matches("1\\d{10}")) {
            return ReciteServer.reply(1, "手机号码格式不正确", ReciteServer.map("success", false));
        }
        String code = String.format("%04d", random.nextInt(10000));
        state.codes.put(phone, code);
        state.codeExpiry.put(phone, System.currentTimeMillis() + CODE_TTL_MS);
        server.save("accounts", state);
        System.out.println("[recite server] sms to " + phone + ": " + code);
        return ReciteServer.reply(0, "验证码已发送", ReciteServer.map("success", true));
    }

    private boolean takeCode(String phone, String code) {
        Long expiry = state.codeExpiry.get(phone);
        if (code.isEmpty() || !code.equals(state.codes.get(phone)) || expiry == null || expiry < System.currentTimeMillis()) {
            return false;
        }
        state.codes.remove(phone);
        state.codeExpiry.remove(phone);
        return true;
    }

    // REGIST -> RegistBackModel{data: RegistDataModel{errorCode 0 ok / 1 taken / 2 bad code, ticket, user}}
    synchronized Object register(String phone, String code, String password) {
        if (find(phone) != null) {
            return ReciteServer.reply(1, "该手机号已注册", registData(1, null, false));
        }
        if (password.length() < 6) {
            return ReciteServer.reply(1, "密码至少6位", registData(2, null, false));
        }
        if (!takeCode(phone, code)) {
            return ReciteServer.reply(1, "验证码错误", registData(2, null, false));
        }
        Account a = create(phone, null);
        a.passwordHash = hash(a.uid + ":" + password);
        server.save("accounts", state);
        return ReciteServer.reply(0, "注册成功", registData(0, a, true));
    }

    // REGIST_RESETPASSWORD (phone + the code sent to it + new password) -> PhoneResultModel{data{success, errorCode}},
    // errorCode 1 = no such account, 2 = bad code, 3 = password too short.
    synchronized Object resetPassword(String phone, String code, String password) {
        Account a = find(phone);
        if (a == null) {
            return ReciteServer.reply(1, "该手机号未注册", ReciteServer.map("success", false, "errorCode", 1));
        }
        if (password.length() < 6) {
            return ReciteServer.reply(1, "密码至少6位", ReciteServer.map("success", false, "errorCode", 3));
        }
        if (!takeCode(phone, code)) {
            return ReciteServer.reply(1, "验证码错误", ReciteServer.map("success", false, "errorCode", 2));
        }
        a.passwordHash = hash(a.uid + ":" + password);
        server.save("accounts", state);
        return ReciteServer.reply(0, "密码已重置", ReciteServer.map("success", true, "errorCode", 0));
    }

    // PASSWORDUPDATE (logged-in user, old + new password) -> PhoneResultModel, success false and
    // errorCode 1 for a wrong old password, 3 for a new one too short.
    synchronized Object changePassword(int uid, String oldPassword, String newPassword) {
        Account a = null;
        for (Account x : state.accounts) {
            if (x.uid == uid) {
                a = x;
            }
        }
        if (a == null || a.passwordHash == null || !a.passwordHash.equals(hash(a.uid + ":" + oldPassword))) {
            return ReciteServer.reply(0, "原密码错误", ReciteServer.map("success", false, "errorCode", 1));
        }
        if (newPassword.length() < 6) {
            return ReciteServer.reply(0, "密码至少6位", ReciteServer.map("success", false, "errorCode", 3));
        }
        a.passwordHash = hash(a.uid + ":" + newPassword);
        server.save("accounts", state);
        return ReciteServer.reply(0, "密码已修改", ReciteServer.map("success", true, "errorCode", 0));
    }

    // LOGIN (phone + security code; an unknown phone gets an account) -> RegistBackModel,
    // errorCode 3 = logged in (RegisterPresenter saves any code but 0/1/2), 2 = bad code.
    synchronized Object loginByCode(String phone, String code) {
        if (!takeCode(phone, code)) {
            return ReciteServer.reply(1, "验证码错误", registData(2, null, false));
        }
        Account a = find(phone);
        boolean created = a == null;
        if (created) {
            a = create(phone, null);
            server.save("accounts", state);
        }
        Map<String, Object> data = registData(3, a, true);
        data.put("isRegist", created ? 1 : 0);
        return ReciteServer.ok(data);
    }

    // USER_LOGIN (phone or name + password) -> LoginInfoPack{code, message, data: LoginBackModel{user, ticket}}
    synchronized Object loginByPassword(String account, String password) {
        Account a = find(account);
        if (a == null || a.passwordHash == null || !a.passwordHash.equals(hash(a.uid + ":" + password))) {
            return ReciteServer.reply(1, "账号或密码错误", null);
        }
        return ReciteServer.ok(loginBack(a));
    }

    // User_bindOpenid (platform, openid, nickname...) -> LoginInfoPack{code, data: LoginBackModel{user, ticket}}: the account
    // that platform's openid is bound to; an openid bound to none gets a new account (no phone) with its nickname.
    synchronized Object loginByOpenid(String platform, String openid, String nickname) {
        if (platform.isEmpty() || openid.isEmpty()) {
            return ReciteServer.reply(1, "授权信息不完整", null);
        }
        Account a = null;
        for (Account x : state.accounts) {
            if (x.openids != null && openid.equals(x.openids.get(platform))) {
                a = x;
            }
        }
        if (a == null) {
            a = create(null, null);
            a.nickname = nickname.isEmpty() ? a.nickname : nickname;
            a.openids.put(platform, openid);
            server.save("accounts", state);
        }
        return ReciteServer.ok(loginBack(a));
    }

    // BOUNDOLDPHONENUM (phone + the code sent to it + the third-party identity) -> RegistBackModel{data{success, errorCode
    // 1 = bad code, ticket, user}}: the openid joins the phone's account (a phone without one gets one), signed in.
    synchronized Object bindOpenidToPhone(String phone, String code, String platform, String openid) {
        if (platform.isEmpty() || openid.isEmpty() || !takeCode(phone, code)) {
            return ReciteServer.reply(0, "验证码错误", registData(1, null, false));
        }
        Account a = find(phone);
        if (a == null) {
            a = create(phone, null);
        }
        a.openids.put(platform, openid);
        server.save("accounts", state);
        return ReciteServer.ok(registData(0, a, true));
    }

    // User_devicePassport -> PassportModel{passport}: 8 chars, then the passport AES/CBC-encrypted
    // (Base64) with ContentDecryptor's key (the device id) and IV (the 8 chars).
    synchronized Object devicePassport(String deviceId) throws ReciteServer.ApiException {
        if (deviceId.isEmpty()) {
            throw new ReciteServer.ApiException(HttpURLConnection.HTTP_BAD_REQUEST, "DeviceIdMissing", "缺少设备号");
        }
        String passport = randomHex(16);
        state.passports.put(passport, deviceId);
        server.save("accounts", state);
        String head = randomHex(4);
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(md5(PASSPORT_SALT + deviceId).substring(8, 24).toUpperCase().getBytes("ASCII"), "AES"),
                    new IvParameterSpec(md5(head).substring(8, 24).toUpperCase().getBytes("ASCII")));
            String body = java.util.Base64.getEncoder().encodeToString(cipher.doFinal(passport.getBytes("UTF-8")));
            Map<String, Object> reply = ReciteServer.ok(null);
            reply.put("passport", head + body);
            return reply;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // User_loginByDevice (the decrypted passport) -> LoginInfoPack, the device's visitor account
    synchronized Object loginByDevice(String deviceId, String passport) {
        if (!deviceId.equals(state.passports.remove(passport))) {
            return ReciteServer.reply(1, "游客登录失败，请重新登录！", null);
        }
        Account visitor = null;
        for (Account a : state.accounts) {
            if (deviceId.equals(a.deviceId) && a.phoneNum == null) {
                visitor = a;
            }
        }
        if (visitor == null) {
            visitor = create(null, deviceId);
        }
        server.save("accounts", state);
        return ReciteServer.ok(loginBack(visitor));
    }

    /** The account holding this phone number or name, or null. */
    Account find(String account) {
        for (Account a : state.accounts) {
            if (!account.isEmpty() && (account.equals(a.phoneNum) || account.equals(a.name))) {
                return a;
            }
        }
        return null;
    }

    /** The profile for uid, as CustemModel reads it. */
    public synchronized Map<String, Object> user(int uid) {
        for (Account a : state.accounts) {
            if (a.uid == uid) {
                return user(a);
            }
        }
        return null;
    }

    private Account create(String phone, String deviceId) {
        Account a = new Account();
        a.uid = state.nextUid++;
        a.uuid = String.valueOf(a.uid);
        a.phoneNum = phone;
        a.deviceId = deviceId;
        a.nickname = phone != null ? phone.substring(0, 3) + "****" + phone.substring(7) : "游客" + a.uid;
        a.createdAt = String.valueOf(System.currentTimeMillis());
        state.accounts.add(a);
        return a;
    }

    private Map<String, Object> user(Account a) {
        return ReciteServer.map("uid", a.uid, "uuid", a.uuid, "nickname", a.nickname,
                "avatar", a.avatar.isEmpty() ? "" : System.getProperty(ReciteServer.SERVER_PROPERTY, "http://127.0.0.1:" + ReciteServer.DEFAULT_PORT).trim() + AVATAR_FILES + a.avatar,
                "phoneNum", a.phoneNum == null ? "" : a.phoneNum, "createdAt", a.createdAt, "point", 0,
                "visitor", a.phoneNum == null && a.deviceId != null, "userAuth", userAuth(a),
                // LevelModel: one level per 100 points.
                "currentLevel", level(exp(a.uid) / 100 + 1));
    }

    /** The events that earn experience (User_event's eventType -> the level help's row, points); each row once a day. */
    static final String[][] EXP_EVENTS = {{"SCHEDULE_COMPLETE", "完成每日计划", "10"},
            {"SHARE_SCHEDULE", "分享", "5"}, {"SHARE_APP", "分享", "5"}, {"SHARE_VIDEO", "分享", "5"}};

    public synchronized List<String> events(int uid) {
        List<String> received = state.events.get(String.valueOf(uid));
        return received == null ? new ArrayList<String>() : new ArrayList<String>(received);
    }

    public synchronized int exp(int uid) {
        Integer points = state.exp.get(String.valueOf(uid));
        return points == null ? 0 : points;
    }

    /** An event of the table earns its points the first time that day; any other event, or a second one, earns nothing. */
    synchronized Object event(int uid, String eventType) {
        if (!state.events.containsKey(String.valueOf(uid))) {
            state.events.put(String.valueOf(uid), new ArrayList<String>());
        }
        state.events.get(String.valueOf(uid)).add(eventType);
        server.save("accounts", state);
        for (String[] e : EXP_EVENTS) {
            if (!e[0].equals(eventType)) {
                continue;
            }
            String day = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date());
            if (day.equals(state.expDays.put(uid + " " + e[1], day))) {
                return ReciteServer.ok(null);
            }
            int before = exp(uid);
            int after = before + Integer.parseInt(e[2]);
            state.exp.put(String.valueOf(uid), after);
            server.save("accounts", state);
            Map<String, Object> body = ReciteServer.reply(0, e[1], ReciteServer.map("incExp", after - before,
                    "upgrade", after / 100 > before / 100, "upgradeGroup", after / 300 > before / 300, "currentLevel", level(after / 100 + 1)));
            body.put("dataType", "REWARD");
            return body;
        }
        return ReciteServer.ok(null);
    }

    static final String[] LEVEL_NAMES = {"新手", "学徒", "达人", "学霸"};

    /** LevelModel for level n: experience (n-1)*100 .. n*100-1; a group of three levels per title. */
    static Map<String, Object> level(int n) {
        return ReciteServer.map("level", n, "expStart", (n - 1) * 100, "expThreshold", n * 100 - 1, "colorValue", "#FF9800",
                "groupIcon", "", "groupName", LEVEL_NAMES[Math.min((n - 1) / 3, LEVEL_NAMES.length - 1)]);
    }

    /** The accounts bound to the user (BoundPhoneUserModel.userAuth): the phone, when there is one. */
    private List<Object> userAuth(Account a) {
        List<Object> auth = new ArrayList<Object>();
        if (a.phoneNum != null) {
            auth.add(ReciteServer.map("authType", "OpenidPhone", "phoneNum", a.phoneNum, "uid", a.uid));
        }
        for (Map.Entry<String, String> e : a.openids.entrySet()) {
            auth.add(ReciteServer.map("authType", "Openid" + e.getKey(), "openid", e.getValue(), "uid", a.uid));
        }
        return auth;
    }

    private Map<String, Object> loginBack(Account a) {
        return ReciteServer.map("user", user(a), "ticket", server.issueTicket(a.uid));
    }

    private Map<String, Object> registData(int errorCode, Account a, boolean success) {
        return ReciteServer.map("errorCode", errorCode, "isRegist", a != null ? 1 : 0, "change", 0, "success", success,
                "ticket", a != null ? server.issueTicket(a.uid) : null, "user", a != null ? user(a) : null);
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x & 0xff));
        }
        return s.toString();
    }

    static String md5(String text) {
        return digest("MD5", text);
    }

    private static String hash(String text) {
        return digest("SHA-256", text);
    }

    private static String digest(String algorithm, String text) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte x : MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"))) {
                s.append(String.format("%02x", x & 0xff));
            }
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
