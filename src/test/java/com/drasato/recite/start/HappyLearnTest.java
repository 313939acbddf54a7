/*
 * Runs the main screen's 乐学 tab against a local ReciteServer, as a logged-in user who owns book
 * 9001, after one team for that book has been added on the server. It waits until both server
 * answers have filled the tab, then taps each entry and checks which activity was started and with
 * which extras. setUp must run before the test because the login and the deck depend on the server
 * it starts. tearDown stops that server after each test.
 */
package com.drasato.recite.start;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.AbsListView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.dictionary.StoryActivity;
import com.drasato.recite.android.ui.activity.lestudy.CourseSelectActivity;
import com.drasato.recite.android.ui.activity.lestudy.VideoPlayActivity;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.team.TeamActivity;
import com.drasato.recite.android.ui.activity.team.TeamInfoActivity;
import com.drasato.recite.android.ui.fragment.main.MainFragmentFactory;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.dao2.DeckDao;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.models.vmodel.VideoSetModel;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.net.MainScreenRoutesTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's 乐学 tab: the word-team strip and the video-set grid come from the server, and each row opens its page. */
@RunWith(RobolectricTestRunner.class)
public class HappyLearnTest {
    /**
     * A new server is started for each test, and the same object is used by setUp, the test and
     * tearDown.
     */
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        // The factory's cache is reached statically, so fragments cached by an earlier test in the
        // same process are dropped here before MainActivity builds its own.
        MainFragmentFactory.clearCache();
        // The login goes to this test's server, so it can only happen after the server has
        // started.
        TestApp.login(server, 7501);
        // A user with a book: the plan page stays on the main screen.
        FileUtils2.mergeBaseAssets(RuntimeEnvironment.getApplication(), FileUtils2.getTypedFilePath(AppConfig.baseDbName, ResourceType.DATABASE),
                new android.os.Handler(android.os.Looper.getMainLooper()));
        // Deck 9001 is stamped with the current time in seconds. Its id matches the vocabularyId
        // the team is created with below.
        new DeckDao().insertDeckWithOrder(9001, 1, 0, (int) (System.currentTimeMillis() / 1000), 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void teamStripAndVideoSetsOpenTheirPages() throws Exception {
        // The form the server's team store takes for the new team.
        Map<String, String> form = new HashMap<String, String>();
        form.put("name", "四级冲刺");
        form.put("passWord", "");
        form.put("vocabularyId", "9001");
        // The id comes back as a Number, because its exact numeric type is not fixed here. It is
        // kept so the started team page's extra can be compared with it.
        int teamId = ((Number) server.teams.addTeam(9001, form).get("id")).intValue();

        // setup() runs create, start and resume on the main screen.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MeTab.settle(main);
        MeTab.firstLook(main);
        MeTab.tap(main.findViewById(R.id.tab_happy_learn));
        // Both the strip and the grid are filled by server answers that arrive later, so the test
        // polls until they are there.
        TestApp.await("the recommended team and the video sets", () -> {
            View teams = MainScreenRoutesTest.happyLearnView(main, R.id.recycler_word_teams);
            AbsListView grid = (AbsListView) main.findViewById(R.id.gridview);
            // The adapters are checked for null first because they may not be set yet. The strip
            // must hold exactly one item, the team added above.
            return teams != null && ((RecyclerView) teams).getAdapter() != null && ((RecyclerView) teams).getAdapter().getItemCount() == 1
                    && grid.getAdapter() != null && courseRow(grid.getAdapter(), "四级核心词汇精讲") >= 0;
        });

        // The team strip: the team's name, tapping it opens its page.
        MeTab.tap(main, "四级冲刺");
        // Each call takes the next started intent from the queue, so every later check sees only
        // what its own tap started.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(TeamInfoActivity.class.getName(), opened.getComponent().getClassName());
        // The team id travels as a String extra, so the int is turned into a string for the
        // comparison.
        assertEquals(String.valueOf(teamId), opened.getStringExtra("team_id"));
        // 更多 (the strip's title button) opens the team home; 全部讲座 the course list; 图片故事 the day's story.
        MeTab.tap(main.findViewById(R.id.team_button));
        assertEquals(TeamActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        MeTab.tap(main.findViewById(R.id.all_videos_button));
        assertEquals(CourseSelectActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        MeTab.tap(main.findViewById(R.id.item_picture_story));
        assertEquals(StoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The video grid: every course the server sells; a course's row, scrolled to, opens its video page.
        ListAdapter sets = ((AbsListView) main.findViewById(R.id.gridview)).getAdapter();
        // The row is found before the tap so that its VideoSetModel can be compared with the id
        // extra of the page that opens.
        int row = courseRow(sets, "四级核心词汇精讲");
        MeTab.tap(main, "四级核心词汇精讲");
        opened = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), opened.getComponent().getClassName());
        // getIntExtra falls back to 0 when the extra is missing, so a missing id fails this check
        // unless the course id is 0.
        assertEquals(((VideoSetModel) sets.getItem(row)).getId(), opened.getIntExtra("id", 0));
        assertEquals("false", opened.getStringExtra("isWord"));
    }

    /** The grid position of the course with that title (the grid's header rows hold no course), or -1. */
    private static int courseRow(ListAdapter sets, String title) {
        // The loop walks every grid position, header rows included. The instanceof test skips
        // positions that hold no course.
        for (int i = 0; i < sets.getCount(); i++) {
            if (sets.getItem(i) instanceof VideoSetModel && title.equals(((VideoSetModel) sets.getItem(i)).getTitle())) {
                return i;
            }
        }
        // -1 keeps the await above polling until the course has arrived.
        return -1;
    }
}
