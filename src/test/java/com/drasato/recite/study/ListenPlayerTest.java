package com.drasato.recite.study;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.listenstudy.ActivityListenStudy;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.study.ReviewModelSelActivity;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.model.PlanAction;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.models.model.ImportWordModel;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Listen and learn from the plan page: 去复习 -> 听词学习; each page plays its own words one after another (已学单词 the
 * learnt ones, 未学单词 the new ones; each word's sound from the app's sound host), pause and play, next and previous,
 * the headset, another book from the book list; offline, mobile data and an empty book.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenPlayerTest {
    private ReciteServer server;
    private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
    private ActivityListenStudy listen;

    @Before
    public void setUp() throws Exception {
        // Like a phone, a media player call in the wrong state reports an error instead of failing.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            players.add(shadow);
        });
        server = StudyDay.start(7111);
        StudyDay.dueForReview("read", "friend");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A second book, 校园词汇小册, planned with its words (9001 stays current) or as an empty book made the current one. */
    private static void secondBook(boolean words) throws Exception {
        DeckService.getInstance().importWords(words ? DeckService.getInstance().getImportWords(9002) : new ArrayList<ImportWordModel>(), 9002, 0, 1);
        DeckService.getInstance().recordOperation(PlanAction.Create, 9002);
        DeckService.getInstance().saveStudyPlan(String.valueOf(System.currentTimeMillis() + 30L * 86400000L), 4, 9002, 1);
        DeckService.getInstance().setCurrentDeck(words ? 9001 : 9002);
    }

    /** The phone's network: none (type -1), Wi-Fi or mobile data. */
    private static void network(int type, int subtype) {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    /** The word's sounds as the book's download leaves them (the sound host's files in the book's folder); returns where. */
    private static String downloaded(String word, int wordId, int book) throws Exception {
        for (String suffix : new String[]{"_us.mp3", "_en.mp3"}) {
            File file = new File(FileUtils2.getWordFilePath(word + suffix, ResourceType.VOICE, book, wordId));
            file.getParentFile().mkdirs();
            try (InputStream in = new URL(DomainConfig.getInstance().getResourceBaseUrl() + word + suffix).openStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return FileUtils2.getWordFilePath(word, ResourceType.VOICE, book, wordId);
    }

    /** The plan page's 去复习, then 听词学习. */
    private void openListen() throws Exception {
        MainActivity main = MeTab.open(server, 7111);
        MeTab.tap(main.findViewById(R.id.tab_recite));
        TestApp.await("the plan page's review entry", () -> main.findViewById(R.id.txtview_go_review) != null && main.findViewById(R.id.txtview_go_review).isShown());
        MeTab.tap(main.findViewById(R.id.txtview_go_review));
        final ReviewModelSelActivity modes = TestApp.next(main, ReviewModelSelActivity.class);
        MeTab.firstLook(modes); // the review modes' first-run guide layer
        TestApp.await("the listen player to open", () -> {
            MeTab.tap(modes.findViewById(R.id.layer_listen_study_mode));
            return shadowOf(modes).peekNextStartedActivity() != null;
        });
        listen = TestApp.next(modes, ActivityListenStudy.class);
    }

    /** Waits until the page (0 已学单词, 1 未学单词; its player made in that order) shows the word and plays its sound from the sound host or a file. */
    private void awaitPlaying(final int page, final String word, String file) throws Exception {
        final String from = file != null ? file : DomainConfig.getInstance().getResourceBaseUrl() + word;
        TestApp.await(word + " playing", () -> word.equals(String.valueOf(((android.widget.TextView) listen.getSupportFragmentManager().getFragments()
                .get(page).getView().findViewById(R.id.word)).getText())) && players.get(page).isReallyPlaying()
                && (players.get(page).getDataSource().equals(DataSource.toDataSource(from + "_us.mp3"))
                || players.get(page).getDataSource().equals(DataSource.toDataSource(from + "_en.mp3"))));
    }

    @Test
    public void eachPagePlaysItsOwnWords() throws Exception {
        network(ConnectivityManager.TYPE_WIFI, 0);
        secondBook(true);
        openListen();
        TestApp.awaitText(listen, "日常词汇小册");
        // 已学单词: the words learnt before today in book order; each word's sound ends, then the next word plays
        for (String word : new String[]{"read", "friend"}) {
            awaitPlaying(0, word, null);
        }
        MeTab.tap(listen.findViewById(R.id.centerBt));
        assertEquals(ShadowMediaPlayer.State.PAUSED, players.get(0).getState());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("friend", StudyDay.text(listen, R.id.word));
        MeTab.tap(listen.findViewById(R.id.centerBt));
        awaitPlaying(0, "friend", null);
        // previous stops at the page's first word (happy, a new word, is not on this page)
        MeTab.tap(listen.findViewById(R.id.leftBt));
        MeTab.tap(listen.findViewById(R.id.leftBt));
        awaitPlaying(0, "read", null);
        // a headset plugged in or out pauses the player
        listen.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG));
        ShadowLooper.idleMainLooper();
        assertFalse(players.get(0).isReallyPlaying() || ((CheckBox) listen.findViewById(R.id.centerBt)).isChecked());
        // 未学单词: today's new words, on that page's own player
        MeTab.tap(listen.findViewById(R.id.tab2));
        awaitPlaying(1, "apple", null);
        awaitPlaying(1, "water", null);
        // the book list: 校园词汇小册, its sounds downloaded, plays its words offline from that book's files
        String teacher = downloaded("teacher", 900201, 9002);
        network(-1, 0);
        MeTab.tap(listen.findViewById(R.id.spinnerLayout));
        List<View> windows = android.view.WindowManagerGlobal.getInstance().getWindowViews();
        MeTab.tap(windows.get(windows.size() - 1), "校园词汇小册");
        TestApp.awaitText(listen, "校园词汇小册");
        // back on 已学单词, where the new book has no learnt word; its new words are on 未学单词
        TestApp.awaitText(listen, "没有可以听的单词");
        MeTab.tap(listen.findViewById(R.id.tab2));
        awaitPlaying(1, "teacher", teacher);
    }

    @Test
    public void offlineMobileDataAndAnEmptyBook() throws Exception {
        // offline, the word's sound not downloaded: the word shows, nothing plays, the user is told
        network(-1, 0);
        openListen();
        TestApp.awaitText(listen, "read");
        TestApp.await("the offline notice", () -> "当前网络连接不可用，请稍后再试。".equals(TestApp.toast()));
        assertNull(players.get(0).getDataSource());
        // on mobile data the next word's sound plays only after the user agrees to use data
        network(ConnectivityManager.TYPE_MOBILE, android.telephony.TelephonyManager.NETWORK_TYPE_LTE);
        MeTab.tap(listen.findViewById(R.id.rightBt));
        android.app.AlertDialog ask = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing() && TestApp.shows(ask.getWindow().getDecorView(), "会消耗部分流量"));
        assertFalse(players.get(0).isReallyPlaying());
        MeTab.tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        awaitPlaying(0, "friend", null);
        // an empty book as the current one: the player says there is nothing to listen to and plays nothing
        secondBook(false);
        ActivityListenStudy empty = Robolectric.buildActivity(ActivityListenStudy.class).setup().get();
        TestApp.awaitText(empty, "没有可以听的单词");
        assertFalse(empty.findViewById(R.id.centerBt).isEnabled() || empty.findViewById(R.id.word).isShown());
        assertNull(players.get(players.size() - 3).getDataSource());
    }
}
