/*
 * Starts a local ReciteServer for each test and seeds a team whose record carries a QQ group
 * number, a QQ key and a WeChat id. It then joins user 7901 to that team, logs in and opens
 * TeamInfoActivity on the team's id. After the member bar shows, it switches to the chat tab and
 * checks the shown texts. It then checks that the copy button fills the clipboard and shows a
 * toast, and that the join button starts an ACTION_VIEW intent built from the group's key.
 */
package com.drasato.recite.team;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.team.TeamInfoActivity;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The team page's 群聊 tab (GET_TEAM_INFO_GROUP_CHAT): the team's QQ group and WeChat id; 复制 puts
 * the WeChat id on the clipboard, 加入QQ群 opens QQ on the group's key.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamGroupChatTest {
    /**
     * A fresh server per test, stopped in tearDown so no state carries into the next test.
     */
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void memberSeesTheGroupChatsCopiesAndJoins() throws Exception {
        Map<String, String> form = new HashMap<String, String>();
        form.put("name", "四级冲刺");
        form.put("vocabularyId", "9001");
        // The chat fields are put on the map addTeam returns, after the team is made, rather than
        // sent in the creation form.
        Map<String, Object> team = server.teams.addTeam(9001, form);
        team.put("qqGroupNum", "123456");
        team.put("qqAndroidKey", "qqkey7");
        team.put("weixinNum", "siji_chongci");
        // The id comes back as Object, so it is read through Number to accept any boxed integer
        // type.
        int teamId = ((Number) team.get("id")).intValue();
        // Joining with an empty password makes 7901 a member, so the page shows the member bar
        // awaited below.
        server.teams.join(7901, teamId, "");
        TestApp.login(server, 7901);

        final TeamInfoActivity info = Robolectric.buildActivity(TeamInfoActivity.class,
                new Intent().putExtra("team_id", String.valueOf(teamId))).setup().get();
        // Waiting for the member bar ensures the team's info has loaded before the chat tab is
        // tapped.
        TestApp.await("the member bar", new Callable<Boolean>() {
            public Boolean call() {
                return info.findViewById(R.id.ll_team_info_back_word).getVisibility() == View.VISIBLE;
            }
        });
        MeTab.tap(info.findViewById(R.id.tb_team_info), info.getString(R.string.team_info_tab_chat));
        CreateTeamForm.frames(info.getWindow().getDecorView()); // the page slides in
        // The name and the QQ group number are shown together, the number in full-width
        // parentheses: 四级冲刺 + （123456）.
        TestApp.awaitText(info, "四级冲刺（123456）");
        TestApp.awaitText(info, "siji_chongci");

        // 复制: the WeChat id on the clipboard.
        MeTab.tap(info, info.getString(R.string.team_group_chat_copy));
        ClipboardManager clipboard = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("siji_chongci", String.valueOf(clipboard.getText()));
        assertEquals("微信号码复制到剪切板", TestApp.toast());

        // 加入QQ群: QQ is asked to open the team's group.
        MeTab.tap(info, info.getString(R.string.team_group_chat_join));
        Intent qq = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        assertTrue(qq.getData().toString().startsWith("mqqopensdkapi://bizAgent/qm/qr?"));
        // The key sits URL-encoded at the end of the URI: k=qqkey7 becomes k%3Dqqkey7, since '='
        // encodes as %3D.
        assertTrue(qq.getData().toString().endsWith("k%3Dqqkey7"));
    }
}
