package com.drasato.recite.more;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.examtest.ExamTestActivity;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.more.ClockInActivity;
import com.drasato.recite.android.ui.activity.more.DownloadProgressActivity;
import com.drasato.recite.android.ui.activity.more.DownloadRecordActivity;
import com.drasato.recite.android.ui.activity.more.MoveRecordActivity;
import com.drasato.recite.android.ui.activity.study.ActivityCompleteTest;
import com.drasato.recite.android.ui.activity.study.WordCardListActivity;
import com.drasato.recite.android.ui.fragment.main.MainFragmentFactory;
import com.drasato.recite.database.DbSchema;
import com.drasato.recite.models.model.examtest.ExamTestBean;
import com.drasato.recite.study.StudyDay;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.BookApi;
import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stage test of a 500-word book: another device of the user learnt 130 of its words and uploaded its record; this
 * phone downloads it (学习记录迁移 -> 下载), studies today's 5 words, and the finished day makes the first stage test
 * (a quarter learnt), which the clock-in screen's banner offers and opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockInExamTest {
    private static final int UID = 7311;
    private static final int BOOK = 9100;
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        // The server's catalogue also sells a 500-word book: word001 .. word500, meaning 释义001 .. 释义500.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(new File("stubs/server/books.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject book = data.getAsJsonArray("books").get(0).getAsJsonObject().deepCopy();
        book.addProperty("vocabularyId", BOOK);
        book.addProperty("name", "五百词");
        book.addProperty("description2", "共500词");
        JsonArray words = new JsonArray();
        for (int n = 1; n <= 500; n++) {
            JsonObject w = new JsonObject();
            w.addProperty("id", wordId(n));
            w.addProperty("word", String.format("word%03d", n));
            w.addProperty("phoneticSymbolEn", "wɜːd");
            w.addProperty("phoneticSymbolUs", "wɝːd");
            w.addProperty("hardLevel", 1);
            w.addProperty("wordPro", "n");
            w.addProperty("definition", String.format("释义%03d", n));
            words.add(w);
        }
        book.add("words", words);
        data.getAsJsonArray("books").add(book);
        File books = temp.newFile("books.json");
        Files.write(books.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty(BookApi.BOOKS_PROPERTY, books.getPath());
        server = ReciteServer.start();
        // Like a phone, the media player plays every sound file (a second long).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        System.clearProperty(BookApi.BOOKS_PROPERTY);
    }

    @Test
    public void aQuarterLearntOffersTheStageTestOnTheClockInScreen() throws Exception {
        MainActivity main = MeTab.open(server, UID);
        server.sync.putUpload(UID, "5a1b2c3d4e5f6071", tabletRecord());
        // 我 -> 学习记录迁移 -> 下载: the tablet's record (and the book it studies) comes down.
        MeTab.tap(main, main.getString(R.string.me_option_move_record));
        MoveRecordActivity move = TestApp.next(main, MoveRecordActivity.class);
        MeTab.tap(move.findViewById(R.id.downloadbt));
        DownloadRecordActivity records = TestApp.next(move, DownloadRecordActivity.class);
        final ListView list = (ListView) records.findViewById(R.id.recordLv);
        TestApp.await("the tablet's record", () -> list.getAdapter() != null && list.getCount() == 1);
        MeTab.layOut(list);
        MeTab.tap(list.getChildAt(0).findViewById(R.id.recordll));
        MeTab.tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit_textview));
        final DownloadProgressActivity progress = TestApp.next(records, DownloadProgressActivity.class);
        TestApp.await("the download to finish", () -> "成功".equals(progress.findViewById(R.id.downloadIV).getTag()));

        // The plan page of a new start: today's 5 new words (word131 ..), each asked twice (the re-test round)
        // and answered with its meaning, finish the day.
        MainFragmentFactory.clearCache();
        final MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(again).getNextStartedActivity() != null) {
            // the offers of the start are left
        }
        // The plan page (the first tab) offers the tablet's record (uploaded from another device): 以后再说, this phone has it already.
        View[] offer = new View[1];
        TestApp.await("the record's offer", () -> (offer[0] = TestApp.windows().stream()
                .filter(w -> TestApp.shows(w, again.getString(R.string.plan_leave_message))).findFirst().orElse(null)) != null);
        MeTab.tap(offer[0], again.getString(R.string.plan_leave_cancel));
        MeTab.tap(again.findViewById(R.id.tab_recite));
        TestApp.await("the plan page's start button", () -> again.findViewById(R.id.txtview_go_learn) != null && again.findViewById(R.id.txtview_go_learn).isShown());
        MeTab.tap(again.findViewById(R.id.txtview_go_learn));
        TestApp.await("the card screen to start", () -> shadowOf(again).peekNextStartedActivity() != null);
        Intent open = shadowOf(again).getNextStartedActivity();
        final WordCardListActivity cards = Robolectric.buildActivity(WordCardListActivity.class, open).setup().get();
        TestApp.await("today's cards", () -> cards.findViewById(R.id.btn_start_learn) != null);
        StudyDay.swipeToEnd(cards);
        MeTab.tap(cards.findViewById(R.id.btn_start_learn));
        MeTab.firstLook(cards); // the quiz's first-run guide layer (a tap closes it)
        int asked = 0;
        View tapped = null;
        while (!cards.isFinishing()) {
            final View last = tapped;
            TestApp.await("the next question or the day's end", () -> cards.isFinishing() || rightAnswer(cards) != null && rightAnswer(cards) != last);
            if (!cards.isFinishing()) {
                tapped = rightAnswer(cards);
                MeTab.tap(tapped);
                asked++;
            }
        }
        assertEquals(10, asked);
        ActivityCompleteTest done = TestApp.next(cards, ActivityCompleteTest.class);
        TestApp.awaitText(done, "恭喜");
        done.onBackPressed(); // back to the main screen (the finished screen has no back arrow)

        // 我 -> 打卡: the banner offers the stage test; its tap opens the exam of the book's first stage.
        MeTab.tap(again.findViewById(R.id.tab_me));
        MeTab.tap(again, again.getString(R.string.me_option_clock_in_supplement));
        final ClockInActivity clockIn = TestApp.next(again, ClockInActivity.class);
        TextView banner = TestApp.awaitText(clockIn, clockIn.getString(R.string.clock_in_exam_banner));
        MeTab.tap(banner);
        Intent exam = shadowOf(clockIn).getNextStartedActivity();
        assertEquals(ExamTestActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals(1, ((ExamTestBean) exam.getParcelableExtra(ExamTestBean.class.getName())).getStage());
        Robolectric.buildActivity(ExamTestActivity.class, exam).setup();
    }

    /** The option row of the shown question (a word, its meaning among four) that holds the word's meaning, or null. */
    private static View rightAnswer(WordCardListActivity cards) {
        View word = cards.findViewById(R.id.word_text2);
        if (word == null || !word.isShown() || !String.valueOf(((TextView) word).getText()).startsWith("word")) {
            return null;
        }
        return StudyDay.option(cards, "释义" + String.valueOf(((TextView) word).getText()).substring(4));
    }

    private static int wordId(int n) {
        return BOOK * 1000 + n;
    }

    /**
     * The study database the tablet uploaded: the settings its first plan wrote (SettingsDao's defaults: English to
     * Chinese questions only, no spelling), book 9100's plan (5 a day), 130 of its words learnt yesterday.
     */
    private byte[] tabletRecord() throws Exception {
        File file = new File(temp.getRoot(), "tablet.db");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        for (String sql : DbSchema.getStudyTableSqls()) {
            db.execSQL(sql);
        }
        for (String sql : DbSchema.getDeckTableSqls(BOOK)) {
            db.execSQL(sql);
        }
        db.execSQL("insert into settings (json) values (?)", new Object[]{"{\"isRemain\":false,\"remainTime\":\"08:00\","
                + "\"autoPlayCount\":2,\"autoPaly\":true,\"allowToPushInformation\":true,\"knowToast\":true,\"wordSpell\":false,"
                + "\"soundEffect\":true,\"synRecord\":false,\"autoDownload\":false,\"autoPlayVideo\":false,\"answerWordAutoPlay\":true,"
                + "\"videoRemindTimes\":2,\"soundQuestion\":true,\"showEnParaphrase\":false,\"showWordDetail\":false,\"WordChinese\":false,"
                + "\"wifiUpdate\":true,\"phoneticType\":1,\"hasEnToChQuestion\":true,\"hasCnToEnQuestion\":false,"
                + "\"hasCnToInputQuestion\":false,\"hasVoiceToCnQuestion\":false,\"hasVoiceToInputQuestion\":false,"
                + "\"isSetQuestion\":false,\"isShowDailyPicture\":true}"});
        long now = System.currentTimeMillis() / 1000;
        db.execSQL("insert into decks (bookid, newmax, iscurrent, startdate, finishdate, laststudydate, orderType) values (?,?,?,?,?,?,?)",
                new Object[]{BOOK, 5, 1, now - 2 * 86400, now + 95 * 86400, now - 86400, 1});
        db.execSQL("insert into deckrecords (bookid, action, time) values (?,?,?)", new Object[]{BOOK, 0, now - 2 * 86400});
        for (int n = 1; n <= 500; n++) {
            boolean learnt = n <= 130;
            db.execSQL("insert into " + DbSchema.getDeckItemsTableName(BOOK) + " (wordid, ordinal, interval, duedate, type, studydate, testtimes)"
                    + " values (?,?,?,?,?,?,?)", new Object[]{wordId(n), n, learnt ? 10 : 0, learnt ? now + 9 * 86400 : 0,
                    learnt ? 1 : 0, learnt ? now - 86400 : 0, learnt ? 1 : 0});
            if (learnt) {
                db.execSQL("insert into answerrecords (bookid, wordid, wordtype, questiontype, right, prompt, viewcard, known, score,"
                        + " costtime, answedate) values (?,?,?,?,?,?,?,?,?,?,?)",
                        new Object[]{BOOK, wordId(n), 0, 1, 1, 0, 0, 1, 100, 2, now - 86400});
            }
        }
        db.close();
        return Files.readAllBytes(file.toPath());
    }
}
