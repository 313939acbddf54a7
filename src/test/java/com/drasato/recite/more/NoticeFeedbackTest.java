/*
 * Drives the 我 tab's notice, feedback and programs screens against a fresh ReciteServer that is
 * started before each test and stopped after it. Each test opens the main screen through MeTab for
 * a user id, taps into one screen, follows the started activity with TestApp.next and polls with
 * TestApp.await until the server's asynchronous answer shows in the view tree. Notices are
 * published on the server before the notice screen is opened, so the list that screen fetches
 * already holds them. Feedback is checked on both sides: in the server's stored texts for the user
 * and in the screen's own list.
 */
package com.drasato.recite.more;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.AdviceAndFeedbackActivity;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.more.FeedbackActivity;
import com.drasato.recite.android.ui.activity.more.NotificationActivity;
import com.drasato.recite.android.ui.activity.more.ProgramActivity;
import com.drasato.recite.android.ui.activity.more.VocabularyDetailActivity;
import com.drasato.recite.android.ui.activity.study.TargetDownloadDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notices (NOTIFY_LIST; one linking a word book), feedback (user_feedback_create / list) and the programs list (PROGRAM_LIST) from the 我 tab. */
@RunWith(RobolectricTestRunner.class)
public class NoticeFeedbackTest {
    /**
     * User id for the feedback and programs tests; feedbackTextsOf is queried with this same id,
     * so the feedback must be sent as this user for the server-side checks to pass.
     */
    private static final int UID = 7304;
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, so notices, feedback and fetch codes published in one test
        // are gone in the next; JUnit runs the @After stop even when a test fails.
        server = ReciteServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 我 -> the notice bar: the notices (NOTIFY_LIST), once the one with this text is shown. */
    private NotificationActivity openNotice(int uid, final String text) throws Exception {
        MainActivity main = MeTab.open(server, uid);
        MeTab.tap(main.findViewById(R.id.ll_new_notice));
        // Final because the anonymous Callable below reads it.
        final NotificationActivity notices = TestApp.next(main, NotificationActivity.class);
        // The notices arrive asynchronously, so the test polls until a view with exactly this text
        // exists rather than reading the container at once.
        TestApp.await("the notice shown", new Callable<Boolean>() {
            public Boolean call() {
                return MeTab.find(notices.getWindow().getDecorView(), text) != null;
            }
        });
        return notices;
    }

    @Test
    public void noticeIsListed() throws Exception {
        // Published with content type 0 and the flag false before the notice screen opens, so the
        // screen's first fetch already contains it.
        server.home.publish("新词书《旅行词汇小册》上线了", 0, false);
        NotificationActivity notices = openNotice(UID, "新词书《旅行词汇小册》上线了");
        // One published notice must give exactly one child; a second one here would mean a row was
        // doubled or added.
        assertEquals(1, ((LinearLayout) notices.findViewById(R.id.container)).getChildCount());
    }

    /**
     * A notice that links a word book (content type 7, GO_VOCABULARY_DOWNLOAD): the notice's 立即查看 link ->
     * VocabularyDetailActivity asks VOCABULARY_DETAIL and lists the book; its 下载 opens the download dialog.
     */
    @Test
    public void noticeLinkOpensTheBook() throws Exception {
        // Type 7 carries a JSON body: its "content" is the visible text and its vocabularyId names
        // the book. The screen shows the content followed by 立即查看, which is why the text waited
        // for and searched below is the two joined.
        server.home.publish("{\"content\":\"旅行词汇上线了\",\"vocabularyId\":\"9003\"}", 7, false);
        NotificationActivity notices = openNotice(7305, "旅行词汇上线了立即查看");
        TextView text = (TextView) MeTab.find(notices.getWindow().getDecorView(), "旅行词汇上线了立即查看");
        // The link is a ClickableSpan inside the TextView's Spanned text, so the test collects the
        // spans over the whole text length and calls onClick on the first one directly.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(text);

        final VocabularyDetailActivity detail = TestApp.next(notices, VocabularyDetailActivity.class);
        // layOut runs inside every poll because list rows only enter the view tree after a layout
        // pass; the book title can be loaded yet not findable without it.
        TestApp.await("the book listed (VOCABULARY_DETAIL)", new Callable<Boolean>() {
            public Boolean call() {
                MeTab.layOut(detail.getWindow().getDecorView());
                return MeTab.find(detail.getWindow().getDecorView(), "旅行词汇小册") != null;
            }
        });
        MeTab.tap(detail.getWindow().getDecorView(), "下载");
        // getLatestDialog returns the dialog most recently created, so these checks apply to the
        // one that 下载 just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TargetDownloadDialog);
        assertTrue(dialog.isShowing());
    }

    /** A one-file book among the user's decks (its plan came with the account) but not on the phone offers its download. */
    @Test
    public void ownedBookNotOnThePhoneOffersItsDownload() throws Exception {
        server.home.publish("{\"content\":\"日常词汇上线了\",\"vocabularyId\":\"9001\"}", 7, false);
        NotificationActivity notices = openNotice(7305, "日常词汇上线了立即查看");
        // The deck row is added after the notice screen is up and no book file is written, so the
        // book counts as the user's but is absent from the phone; the detail screen must still
        // offer 下载 for it.
        new com.drasato.recite.dao2.DeckDao().insertDeck(9001, 1, 0, 0);
        TextView text = (TextView) MeTab.find(notices.getWindow().getDecorView(), "日常词汇上线了立即查看");
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        final VocabularyDetailActivity detail = TestApp.next(notices, VocabularyDetailActivity.class);
        TestApp.await("the book listed", () -> {
            MeTab.layOut(detail.getWindow().getDecorView());
            return MeTab.find(detail.getWindow().getDecorView(), "日常词汇小册") != null;
        });
        MeTab.tap(detail.getWindow().getDecorView(), "下载");
        assertTrue(ShadowDialog.getLatestDialog() instanceof TargetDownloadDialog);
    }

    @Test
    public void feedbackIsSentAndEmptyRefused() throws Exception {
        MainActivity main = MeTab.open(server, UID);
        // The help entry is found by its string resource, the same label the 我 tab shows.
        MeTab.tap(main, main.getString(R.string.me_option_help));
        AdviceAndFeedbackActivity help = TestApp.next(main, AdviceAndFeedbackActivity.class);
        // The help page loaded: on a phone the WebView tells its client (Robolectric's tells no one), and the loading dialog goes.
        WebView page = (WebView) help.findViewById(R.id.webView);
        // The URL handed to the client is the one the WebView last loaded, so the client finishes
        // the page it actually requested.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        // The title bar stands at the window's content top; its 我要反馈 shows whole from the start and one tap opens 意见反馈.
        int[] title = new int[2];
        int[] top = new int[2];
        // Laid out first, since views report position 0 before a layout pass.
        MeTab.layOut(help.findViewById(R.id.mainTitle));
        help.findViewById(R.id.mainTitle).getLocationInWindow(title);
        help.findViewById(android.R.id.content).getLocationInWindow(top);
        assertEquals("the title bar's top", top[1], title[1]);
        String write = help.getString(R.string.feedback_write);
        MeTab.assertWhole((TextView) MeTab.find(help.getWindow().getDecorView(), write));
        MeTab.tap(help, write);
        final FeedbackActivity feedback = TestApp.next(help, FeedbackActivity.class);
        // The screen needs the user model passed as the "model" extra; without it the assertion
        // fails with "no user model".
        assertNotNull("no user model", feedback.getIntent().getSerializableExtra("model"));
        EditText content = (EditText) feedback.findViewById(R.id.content);
        MeTab.tap(content);
        assertEquals("the field's width", feedback.findViewById(R.id.sv).getWidth(), content.getWidth());

        // First press with the field empty: the screen must show the feedback_notnull toast and
        // the server must have received nothing.
        pressKeyboardAction(content);
        assertEquals(feedback.getString(R.string.feedback_notnull), ShadowToast.getTextOfLatestToast());
        assertTrue(server.more.feedbackTextsOf(UID).isEmpty());

        // Text enters through an InputConnection, as a keyboard commits it, rather than through
        // setText; newCursorPosition 1 leaves the cursor after the text.
        content.onCreateInputConnection(new EditorInfo()).commitText("希望增加例句发音", 1);
        pressKeyboardAction(content);
        // Three separate waits follow, because the server receiving the text, the screen listing
        // it and the thanks toast each come after an asynchronous answer.
        TestApp.await("the feedback on the server", new Callable<Boolean>() {
            public Boolean call() {
                return server.more.feedbackTextsOf(UID).contains("希望增加例句发音");
            }
        });
        TestApp.await("the feedback listed", new Callable<Boolean>() {
            public Boolean call() {
                return MeTab.find(feedback.getWindow().getDecorView(), "希望增加例句发音") != null;
            }
        });
        final String thanks = feedback.getString(R.string.feedback_3q);
        TestApp.await("the thanks", new Callable<Boolean>() {
            public Boolean call() {
                return thanks.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** A phone keyboard's action key: the one the field's EditorInfo names (Enter, a new line, where it says no action), pressed through its InputConnection. */
    private static void pressKeyboardAction(EditText field) {
        EditorInfo info = new EditorInfo();
        // Creating the connection is what fills info.imeOptions from the field's settings.
        InputConnection connection = field.onCreateInputConnection(info);
        // Masking imeOptions with IME_MASK_ACTION isolates the action code; the field must ask for
        // IME_ACTION_SEND.
        assertEquals("the keyboard's action", EditorInfo.IME_ACTION_SEND, info.imeOptions & EditorInfo.IME_MASK_ACTION);
        assertEquals("the keyboard's key is Enter (IME_FLAG_NO_ENTER_ACTION)", 0, info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        // performEditorAction with that same masked code is how a keyboard's action key reaches
        // the field's editor-action handling.
        connection.performEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
    }

    @Test
    public void programsWithoutPaidOrdersAreEmpty() throws Exception {
        MainActivity main = MeTab.open(server, UID);
        // my_deck leads to the programs screen.
        MeTab.tap(main.findViewById(R.id.my_deck));
        final ProgramActivity programs = TestApp.next(main, ProgramActivity.class);
        // Either outcome ends the wait, the empty notice or the pay-fail view, so a failed load
        // stops polling at once; the next assertion then tells which one appeared.
        TestApp.await("the programs loaded", new Callable<Boolean>() {
            public Boolean call() {
                return programs.findViewById(R.id.notice).getVisibility() == View.VISIBLE
                        || programs.findViewById(R.id.mPayFailViewLin).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.VISIBLE, programs.findViewById(R.id.notice).getVisibility());
        assertEquals("暂无已购买的课程", ((android.widget.TextView) programs.findViewById(R.id.notice)).getText().toString());
        assertNotNull(((android.support.v7.widget.RecyclerView) programs.findViewById(R.id.recycler_view)));
    }
}
