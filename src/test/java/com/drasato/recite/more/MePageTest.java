package com.drasato.recite.more;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.WelcomeActivity;
import com.drasato.recite.android.ui.activity.login.LoginActivity;
import com.drasato.recite.android.ui.activity.more.AboutActivity;
import com.drasato.recite.android.ui.activity.more.FeedbackActivity;
import com.drasato.recite.android.ui.activity.more.MeActivity;
import com.drasato.recite.android.ui.activity.more.SettingActivity;
import com.drasato.recite.android.ui.activity.personinfo.PersonalInfoActivity;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.dao2.DeckDao;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.review.StudyRecordSync;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.skin.DayNightMode;
import com.drasato.recite.theme.ThemeManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的 (MeActivity), started by name as the Launcher starts it (nothing in this version opens it), signed in with
 * book 9001 on the phone: the profile's name, the rows' pages, sync and backup of the study records, the night theme,
 * sign out.
 */
@RunWith(RobolectricTestRunner.class)
public class MePageTest {
    private static final int UID = 7322;
    private ReciteServer server;
    private MeActivity me;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
    }

    /** Signed in as uid with book 9001 on the phone, the page started as the Launcher starts it. */
    private void open(int uid) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FileUtils2.mergeBaseAssets(context, FileUtils2.getTypedFilePath(AppConfig.baseDbName, ResourceType.DATABASE),
                new android.os.Handler(android.os.Looper.getMainLooper()));
        new DeckDao().insertDeckWithOrder(9001, 1, 0, (int) (System.currentTimeMillis() / 1000), 1);
        me = Robolectric.buildActivity(MeActivity.class).setup().get();
        // Each return to the page backs the study database up and sends the study records.
        TestApp.await("the page's backup", () -> server.sync.latestOf(uid) != null);
        TestApp.await("the page's record upload", () -> !server.more.studyRecordsOf(uid).isEmpty());
    }

    @After
    public void tearDown() throws Exception {
        // The page's upload of the study records ends before the next test: its flag is static, and an answer still
        // on the main looper when a test ends would never clear it, so the next page would send nothing.
        final java.lang.reflect.Field uploading = StudyRecordSync.class.getDeclaredField("uploading");
        uploading.setAccessible(true);
        TestApp.await("the page's record upload ended", () -> !uploading.getBoolean(null));
        ThemeManager.getInstance().setTheme(DayNightMode.day);
        server.stop();
    }

    @Test
    public void profileNameAndRowsOpenTheirPages() throws Exception {
        // A visitor account the server holds: the login screen's 游客登录 from the start.
        TestApp.phone();
        UserSession.getInstance().clear();
        final LoginActivity login = TestApp.next(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), LoginActivity.class);
        MeTab.tap(login.findViewById(R.id.btn_visitor_login));
        MeTab.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        TestApp.await("signed in", () -> shadowOf(login).peekNextStartedActivity() != null);
        while (shadowOf(login).getNextStartedActivity() != null) {
            // the main screen the sign-in opens is left unopened
        }
        int uid = AppDataFacade.getInstance().getUserId();
        open(uid);
        TestApp.awaitText(me, (String) server.accounts.user(uid).get("nickname"));
        // Back from each page: its title bar's back arrow, or the system back where it has none.
        MeTab.tap(open(me.getString(R.string.me_account), PersonalInfoActivity.class).findViewById(R.id.back));
        MeTab.tap(open(me.getString(R.string.text_more_setting), SettingActivity.class).findViewById(R.id.back));
        open(me.getString(R.string.me_option_about), AboutActivity.class).onBackPressed();
        MeTab.tap(me.findViewById(R.id.tvEmail));
        TestApp.next(me, FeedbackActivity.class).onBackPressed();
        // The title bar closes the page.
        MeTab.tap(me, me.getString(R.string.me_title));
        assertTrue(me.isFinishing());
    }

    @Test
    public void syncAndBackupSendTheStudyRecords() throws Exception {
        TestApp.login(server, UID);
        open(UID);
        final int sent = server.more.studyRecordsOf(UID).size();
        MeTab.tap(me, me.getString(R.string.me_sync));
        TestApp.await("today's record sent again", () -> server.more.studyRecordsOf(UID).size() > sent);
        Map<String, Object> record = server.more.studyRecordsOf(UID).get(sent);
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), record.get("date"));

        final Object before = server.sync.latestOf(UID).get("dbPath");
        MeTab.tap(me, me.getString(R.string.me_backup));
        TestApp.await("a new backup", () -> !before.equals(server.sync.latestOf(UID).get("dbPath")));
        TestApp.await("the sync mark hidden", () -> me.findViewById(R.id.ivSync).getVisibility() == View.GONE);
    }

    /** Today's record counts the words error-prone now: one marked 不认识 and then taken back is not one of them. */
    @Test
    public void recordCountsTodaysErrorProneWords() throws Exception {
        TestApp.login(server, UID);
        FileUtils2.mergeBaseAssets(RuntimeEnvironment.getApplication(), FileUtils2.getTypedFilePath(AppConfig.baseDbName,
                ResourceType.DATABASE), new android.os.Handler(android.os.Looper.getMainLooper()));
        com.drasato.recite.logic.service.DeckService decks = com.drasato.recite.logic.service.DeckService.getInstance();
        decks.importWords(com.drasato.recite.logic.manager.DeckService.getInstance().getImportWords(9001), 9001, 0, 1);
        int[] words = decks.getWordPage(9001, 0, 2);
        decks.cancelUnknown(9001, words[0], false);
        decks.cancelUnknown(9001, words[1], false);
        decks.cancelUnknown(9001, words[1], true);
        final int sent = server.more.studyRecordsOf(UID).size();
        me = Robolectric.buildActivity(MeActivity.class).setup().get();
        TestApp.await("the page's record upload", () -> server.more.studyRecordsOf(UID).size() > sent);
        assertEquals("1", server.more.studyRecordsOf(UID).get(sent).get("errorWordSize"));
    }

    @Test
    public void themeSwitchLaysThePageOutAtNight() throws Exception {
        TestApp.login(server, UID);
        open(UID);
        assertEquals(DayNightMode.day, ThemeManager.getInstance().getTheme());
        View row = me.findViewById(R.id.llMenu);
        MeTab.tap(me, me.getString(R.string.me_theme));
        assertEquals(DayNightMode.night, ThemeManager.getInstance().getTheme());
        // The page's own receiver took the broadcast and laid the page out again.
        assertNotSame(row, me.findViewById(R.id.llMenu));
        MeTab.tap(me, me.getString(R.string.me_theme));
        assertEquals(DayNightMode.day, ThemeManager.getInstance().getTheme());
    }

    /** Closed by its title bar and destroyed, the page no longer takes the theme broadcast. */
    @Test
    public void closedPageLetsGoOfTheThemeReceiver() throws Exception {
        TestApp.login(server, UID);
        org.robolectric.android.controller.ActivityController<MeActivity> page = Robolectric.buildActivity(MeActivity.class).setup();
        me = page.get();
        MeTab.tap(me, me.getString(R.string.me_title));
        assertTrue(me.isFinishing());
        page.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new android.content.Intent(com.drasato.recite.android.ui.activity.load.MainActivity.STATUS_CHANGE_ACTION)).isEmpty());
    }

    @Test
    public void signOutClearsTheSessionAndStartsAgain() throws Exception {
        TestApp.login(server, UID);
        open(UID);
        MeTab.tap(me.findViewById(R.id.tvLogout));
        TestApp.await("the page closed", () -> me.isFinishing());
        assertTrue(UserSession.getInstance().getTicket2() == null || UserSession.getInstance().getTicket2().isEmpty());
        // The start again, signed out: it goes to the login screen.
        WelcomeActivity welcome = TestApp.next(me, WelcomeActivity.class);
        TestApp.next(welcome, LoginActivity.class);
    }

    private Activity open(String row, Class<? extends Activity> page) throws Exception {
        MeTab.tap(me, row);
        return TestApp.next(me, page);
    }
}
