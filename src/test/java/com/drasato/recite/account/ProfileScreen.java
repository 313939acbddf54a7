package com.drasato.recite.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.load.WelcomeActivity;
import com.drasato.recite.android.ui.activity.login.LoginActivity;
import com.drasato.recite.android.ui.activity.personinfo.PersonalInfoActivity;
import com.drasato.recite.android.ui.fragment.main.MainFragmentFactory;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.service.UserSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The way to the profile the account tests share: login from the start (SMS code, or visitor), the Me tab, its avatar. */
class ProfileScreen {
    static final int AVATAR = R.id.img_cover;
    /** The main screen meTab opened last, for a test that steps out of it or turns the phone. */
    static ActivityController<MainActivity> mainScreen;

    /** A fresh start for an account test: the server, the phone, nobody signed in, no main-screen pages kept from an earlier test. */
    static ReciteServer start() throws Exception {
        ReciteServer server = ReciteServer.start();
        TestApp.phone();
        UserSession.getInstance().clear();
        // Like a fresh process: the tab fragments are cached statically until a MainActivity is destroyed.
        MainFragmentFactory.clearCache();
        return server;
    }

    /** Signs in on the login screen (by SMS code, or as a visitor when phone is null), then opens the main screen's Me tab. */
    static MainActivity meTab(final ReciteServer server, final String phone) throws Exception {
        final LoginActivity login = login();
        if (phone == null) {
            MeTab.tap(login.findViewById(R.id.btn_visitor_login));
            MeTab.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        } else {
            code(server, login, phone);
            MeTab.tap(login.findViewById(R.id.btn_login));
        }
        TestApp.await("signed in", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(login).peekNextStartedActivity() != null;
            }
        });
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = mainScreen.get();
        MeTab.firstLook(main);
        MeTab.tap(main.findViewById(R.id.tab_me));
        // The pager lays out the Me page on the next frames.
        TestApp.await("the Me tab", new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(AVATAR) != null;
            }
        });
        MeTab.firstLook(main);
        return main;
    }

    /** The phone user's profile: the Me tab's avatar. */
    static PersonalInfoActivity open(ReciteServer server, String phone) throws Exception {
        MainActivity main = meTab(server, phone);
        MeTab.tap(main.findViewById(AVATAR));
        return opened(PersonalInfoActivity.class);
    }

    /**
     * The screen of that type the app opened last, passing over others still coming in: for a user
     * without a book the main screen's plan page opens the book choice (TargetSelectActivity) whenever
     * it is laid out.
     */
    static <T extends Activity> T opened(final Class<T> type) throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent[] found = new Intent[1];
        TestApp.await(type.getSimpleName() + " to start", new Callable<Boolean>() {
            public Boolean call() {
                for (Intent next; found[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                    found[0] = next.getComponent() != null && type.getName().equals(next.getComponent().getClassName()) ? next : null;
                }
                return found[0] != null;
            }
        });
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /** From the start (WelcomeActivity) to the login screen it routes a signed-out user to. */
    static LoginActivity login() throws Exception {
        return TestApp.next(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), LoginActivity.class);
    }

    /** The login screen's 注册 link: RegistActivity with the phone, the code the server sent and a password, then 注册; the screen, left open. */
    static com.drasato.recite.android.ui.activity.login.RegistActivity register(ReciteServer server, LoginActivity login, String phone, String password) throws Exception {
        MeTab.tap(login.findViewById(R.id.btn_regist));
        com.drasato.recite.android.ui.activity.login.RegistActivity regist =
                TestApp.next(login, com.drasato.recite.android.ui.activity.login.RegistActivity.class);
        code(server, regist, R.id.regist_phoneEt, R.id.gainSecurity, R.id.regist_security, phone);
        password(regist, R.id.regist_passWord, password);
        UiHelper.toastReady = true;
        MeTab.tap(regist.findViewById(R.id.mainBt_regist));
        return regist;
    }

    /** From the start: registers the phone with a password (the login screen's 注册 link), then signs in to it by SMS code. */
    static void signIn(ReciteServer server, String phone, String password) throws Exception {
        LoginActivity login = login();
        Activity regist = register(server, login, phone, password);
        awaitToast(login.getString(R.string.toast_regist_success));
        // Registered, the screen stays: its back arrow returns to the login screen.
        MeTab.tap(regist.findViewById(R.id.back));
        code(server, login, phone);
        MeTab.tap(login.findViewById(R.id.btn_login));
        awaitStartup(login);
    }

    /** On the login screen or BindPhoneActivity (the same fields): types the phone, asks for the code and types what the server sent. */
    static void code(ReciteServer server, Activity screen, String phone) throws Exception {
        code(server, screen, R.id.bind_phone, R.id.txtview_gain_check_code, R.id.bind_check_code, phone);
    }

    /** Types the phone into phoneId, taps gainId for the code and types what the server sent into codeId. */
    static void code(ReciteServer server, Activity screen, int phoneId, int gainId, int codeId, String phone) throws Exception {
        assertTrue("no hint on the phone and code fields", !android.text.TextUtils.isEmpty(((EditText) screen.findViewById(phoneId)).getHint())
                && !android.text.TextUtils.isEmpty(((EditText) screen.findViewById(codeId)).getHint()));
        ((EditText) screen.findViewById(phoneId)).setText(phone);
        UiHelper.toastReady = true;
        int from = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
        MeTab.tap(screen.findViewById(gainId));
        awaitCode(server, screen, phone, from);
        ((EditText) screen.findViewById(codeId)).setText(server.accounts.sentCode(phone));
    }

    /** Types a password into the field, which says what it wants and shows dots for what is typed. */
    static void password(Activity screen, int id, String password) {
        EditText field = (EditText) screen.findViewById(id);
        assertTrue("no hint on the password field", !android.text.TextUtils.isEmpty(field.getHint()));
        assertTrue("the password shows in clear", field.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        field.setText(password);
    }

    /** Waits for a toast with this text. */
    static void awaitToast(final String text) throws Exception {
        // The toast shown last when the wait starts, or any shown after it (a later one may replace it between looks).
        final int from = Math.max(0, shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size() - 1);
        try {
            TestApp.await("the message " + text, new Callable<Boolean>() {
                public Boolean call() {
                    java.util.List<android.widget.Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
                    for (int i = from; i < shown.size(); i++) {
                        if (text.equals(TestApp.toast(shown.get(i)))) {
                            return true;
                        }
                    }
                    return false;
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " (last toast: " + TestApp.toast() + ", toastReady " + UiHelper.toastReady + ")");
        }
    }

    /** Ends where a fresh login goes on: StartupHandler opens the target selection (or the main screen). */
    static void awaitStartup(final Activity screen) throws Exception {
        TestApp.await("the screen after login", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(screen).peekNextStartedActivity() != null;
            }
        });
        String next = shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
        assertTrue(next, next.endsWith(".TargetSelectActivity") || next.endsWith(".MainActivity"));
    }

    /**
     * Waits for the SMS code the server sent and the screen's "code sent" toast, one shown from the toast numbered from
     * on: an earlier screen's "code sent" is not this answer, and an answer still coming closes the toasts to the next.
     */
    static void awaitCode(final ReciteServer server, final Activity screen, final String phone, final int from) throws Exception {
        TestApp.await("the code", new Callable<Boolean>() {
            public Boolean call() {
                java.util.List<android.widget.Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
                for (int i = from; i < shown.size(); i++) {
                    if (server.accounts.sentCode(phone) != null
                            && screen.getString(R.string.request_message_security_code_success).equals(TestApp.toast(shown.get(i)))) {
                        return true;
                    }
                }
                return false;
            }
        });
    }
}
