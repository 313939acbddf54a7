package com.drasato.recite.start;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.GuideActivity;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.load.WebViewActivity;
import com.drasato.recite.android.ui.activity.load.WelcomeActivity;
import com.drasato.recite.android.ui.activity.more.ModifyPlanActivity;
import com.drasato.recite.android.ui.activity.share.OtherShareActivity;
import com.drasato.recite.android.ui.activity.share.ShareDeckActivity;
import com.drasato.recite.android.ui.fragment.main.MainFragmentFactory;
import com.drasato.recite.android.ui.activity.study.WordCardListActivity;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.study.StudyDay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The plan page's activity button (USER_TEAM_CORPS): it shows when the server holds an activity for the book; type 1 shares the book, any other opens the activity's page. */
@RunWith(RobolectricTestRunner.class)
public class PlanActivityTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        MainFragmentFactory.clearCache();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** uid with book 9001 and its plan, and the server holding the activity; from the app's start (welcome, guide) to the plan page, whose button shows once the server answers. */
    private MainActivity planPage(int uid, int type, String page, String bigImage) throws Exception {
        server = StudyDay.start(uid);
        server.teams.publishIndexActivity(ReciteServer.map("activityName", "晒词书领好礼", "activityPic", bigImage,
                "activityUrl", page, "vocabularyBigImage", bigImage, "type", type, "vocabularyId", 9001));
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        GuideActivity guide = TestApp.next(welcome, GuideActivity.class);
        final MainActivity main = TestApp.next(guide, MainActivity.class);
        TestApp.await("the activity button", () -> main.findViewById(R.id.txtview_share_deck).getVisibility() == View.VISIBLE);
        MeTab.firstLook(main);
        return main;
    }

    /** From the start, the plan page's 修改计划 and 开始学习 stand in the phone's window and take taps. */
    @Test
    public void planButtonsTakeTaps() throws Exception {
        server = StudyDay.start(7613);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        MainActivity main = TestApp.next(TestApp.next(welcome, GuideActivity.class), MainActivity.class);
        TestApp.awaitText(main, DeckService.getInstance().getBookName(9001));
        MeTab.firstLook(main);
        MeTab.tap(main, main.getString(R.string.text_txtview_change_plan));
        MeTab.tap(TestApp.next(main, ModifyPlanActivity.class).findViewById(R.id.back)); // back to the plan page
        Thread.sleep(1100); // the page takes one tap a second
        MeTab.tap(main, main.getString(R.string.plan_learn_start));
        TestApp.next(main, WordCardListActivity.class);
    }

    @Test
    public void shareActivitySharesTheBookWithItsPicture() throws Exception {
        String picture = "http://127.0.0.1:" + ReciteServer.port() + "/files/team/default.png";
        MainActivity main = planPage(7611, 1, "", picture);
        MeTab.tap(main.findViewById(R.id.txtview_share_deck));
        final ShareDeckActivity share = TestApp.next(main, ShareDeckActivity.class);
        String book = DeckService.getInstance().getBookName(9001);
        assertEquals(picture, share.getIntent().getStringExtra("deckImgUrl"));
        assertEquals(book, String.valueOf(((TextView) share.findViewById(R.id.txtview_deck_name)).getText()));
        // The book's big picture comes from the server (the server's picture is 64 px, the placeholder 48).
        final ImageView image = (ImageView) share.findViewById(R.id.imgview_deck_img);
        TestApp.await("the book's picture", () -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 64);

        // 分享给好友 hands the book and the user's words to the share sheet.
        ((EditText) share.findViewById(R.id.edttxt_info)).setText("一起背完这本");
        MeTab.tap(share.findViewById(R.id.btn_give));
        OtherShareActivity sheet = TestApp.next(share, OtherShareActivity.class);
        assertEquals(share.getString(R.string.share_deck_title, book), sheet.getIntent().getStringExtra("title"));
        assertEquals("一起背完这本", sheet.getIntent().getStringExtra("content"));
    }

    @Test
    public void pageActivityOpensItsPage() throws Exception {
        String page = "http://127.0.0.1:" + ReciteServer.port() + "/h5/plan-activity.html";
        MainActivity main = planPage(7612, 5, page, "");
        MeTab.tap(main.findViewById(R.id.txtview_share_deck));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(page, opened.getStringExtra("url"));
    }
}
