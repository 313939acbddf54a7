/*
 * Checks that the team home shows a team ad once and then never again. The fake server gets one
 * ad, and the first TeamActivity must start TeamAdsActivity. That screen's close icon closes it. A
 * second TeamActivity on the same server then must start no screen.
 */
package com.drasato.recite.team;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.team.TeamActivity;
import com.drasato.recite.android.ui.activity.team.TeamAdsActivity;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The team home's ad popup (GET_TEAM_ADVERTISING, shown once per ad). (JOIN_TEAM reloading an open
 * team home: TeamInfoTest, after the join.)
 */
@RunWith(RobolectricTestRunner.class)
public class TeamAdsTest {
    /**
     * Fake backend, started for each test and stopped after it, so each test sees only its own
     * ads.
     */
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        TestApp.login(server, 7901);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void adShowsOnceFromTheTeamHome() throws Exception {
        // The ad's picture is served under the static URL the app is set up with, so the ad screen
        // can load it.
        server.teams.addAd(DomainConfig.getInstance().getStaticUrl() + "/files/team/default.png", "", 0);
        TeamActivity home = Robolectric.buildActivity(TeamActivity.class).setup().get();
        // Fails unless the home's next started activity is the ad screen.
        final TeamAdsActivity ad = TestApp.next(home, TeamAdsActivity.class);
        TestApp.await("the ad picture", new Callable<Boolean>() {
            public Boolean call() {
                // The close icon counts as shown only once it is VISIBLE.
                return ad.findViewById(R.id.imgview_close).getVisibility() == android.view.View.VISIBLE;
            }
        });
        MeTab.tap(ad.findViewById(R.id.imgview_close));
        assertTrue(ad.isFinishing());

        // The same ad is not shown again.
        final TeamActivity again = Robolectric.buildActivity(TeamActivity.class).setup().get();
        TestApp.await("the team home", new Callable<Boolean>() {
            public Boolean call() {
                // The empty-team view appearing marks the second home's load as done.
                return again.findViewById(R.id.tv_team_empty).getVisibility() == android.view.View.VISIBLE;
            }
        });
        // The sleep and the looper idle let late background work post an ad start, so the null
        // check below is not passing merely because that work is still pending.
        Thread.sleep(500);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
