package com.drasato.recite.more;

import android.widget.ListView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.more.ClockInActivity;
import com.drasato.recite.android.ui.activity.more.ClockInIntroduceActivity;
import com.drasato.recite.android.ui.activity.more.ClockInManager;
import com.drasato.recite.android.ui.activity.more.InvitationClockInActivity;
import com.drasato.recite.android.ui.activity.share.OtherShareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The clock-in screens hand their share text to the share sheet (OtherShareActivity); the share service is not rebuilt. */
@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest {
    private static final int UID = 7307;
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        // A week clocked in, ending yesterday: 7 days and one make-up chance on the server.
        MeTab.clockedInWeek(server, UID, 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void clockInSharesTheStreak() throws Exception {
        ClockInActivity clockIn = MeTab.openClockIn(server, UID);
        TestApp.await("the week synced", new Callable<Boolean>() {
            public Boolean call() {
                return ClockInManager.getInstance().getAllClockDates().size() == 7;
            }
        });
        // The rules page (right_text1) lists the clock-in rules.
        MeTab.tap(clockIn.findViewById(R.id.right_text1));
        ClockInIntroduceActivity rules = TestApp.next(clockIn, ClockInIntroduceActivity.class);
        assertEquals(rules.getResources().getStringArray(R.array.clock_in_introduce).length,
                ((ListView) rules.findViewById(R.id.lv_introduce)).getAdapter().getCount());
        rules.onBackPressed(); // the rules page has no back arrow: the system back
        MeTab.tap(clockIn.findViewById(R.id.tvs_clock_in_share));
        OtherShareActivity sheet = TestApp.next(clockIn, OtherShareActivity.class);
        // The total the calendar shows (the synced days plus the days studied before clock-in existed).
        assertEquals(sheet.getString(R.string.clock_in_share_text, ClockInManager.getInstance().getCumulativeDays()),
                sheet.getIntent().getStringExtra("content"));
        MeTab.tap(sheet.findViewById(R.id.share_qq));
        assertEquals(sheet.getString(R.string.share_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invitationShowsTheChancesAndShares() throws Exception {
        MainActivity main = MeTab.open(server, UID);
        MeTab.tap(main, main.getString(R.string.me_option_invite_clock_in));
        final InvitationClockInActivity invite = TestApp.next(main, InvitationClockInActivity.class);
        final String oneChance = invite.getString(R.string.invitation_clock_in_tonic, "1");
        TestApp.await("the friends info (Request_Friends_Info)", new Callable<Boolean>() {
            public Boolean call() {
                return oneChance.equals(((TextView) invite.findViewById(R.id.tv_invitation_tonic_number)).getText().toString());
            }
        });
        // Each share button is labelled with its platform; a tap on one opens the share sheet.
        int[][] buttons = {{R.id.iv_share_wechat, R.string.text_weixintv}, {R.id.iv_share_wechat_circle, R.string.text_wechat_moments},
                {R.id.iv_share_qq, R.string.text_qqtv}, {R.id.iv_share_weibo, R.string.text_weibotv}};
        for (int[] button : buttons) {
            assertTrue(invite.getString(button[1]), TestApp.shows((android.view.View) invite.findViewById(button[0]).getParent(), invite.getString(button[1])));
        }
        TestApp.tap(invite.findViewById(R.id.iv_share_wechat_circle));
        OtherShareActivity sheet = TestApp.next(invite, OtherShareActivity.class);
        assertEquals(sheet.getString(R.string.invitation_clock_in_share_content), sheet.getIntent().getStringExtra("content"));
    }
}
