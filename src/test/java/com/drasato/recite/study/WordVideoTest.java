package com.drasato.recite.study;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.study.ActivityPlayWordVideo;
import com.drasato.recite.android.ui.activity.study.WordCardListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import server.DataUpdateApi;
import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Word video: a content update (Check_Data_GET_Update) brings a video for "apple" into word_videos;
 * the word's card then shows its video row, and a tap opens ActivityPlayWordVideo playing the
 * server's clip for the word.
 */
@RunWith(RobolectricTestRunner.class)
public class WordVideoTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        com.drasato.recite.data.DataUpdateTest.holdUpdates("{\"updates\":[{\"version\":2,\"vocabularyId\":9001,"
                + "\"videos\":[{\"id\":1,\"wordId\":900101,\"title\":\"apple\",\"duration\":5}]}]}");
        server = StudyDay.start(7113);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(DataUpdateApi.UPDATES_PROPERTY);
    }

    @Test
    public void updatedVideoPlaysFromTheCard() throws Exception {
        // The book's content update, as the plan page's update runs it.
        com.drasato.recite.data.DataUpdateTest.runUpdate(9001);
        // Today's cards, "apple" first: its video row.
        final WordCardListActivity cards = StudyDay.openCards();
        TestApp.await("the card's video row", new Callable<Boolean>() {
            public Boolean call() {
                return cards.findViewById(R.id.ll_play_video) != null && cards.findViewById(R.id.ll_play_video).isShown();
            }
        });
        // Tapped where the card lays it out.
        com.drasato.recite.more.MeTab.tap(cards.findViewById(R.id.ll_play_video));
        ActivityPlayWordVideo video = TestApp.next(cards, ActivityPlayWordVideo.class);
        assertTrue(video.getIntent().getStringExtra("urlMp4").endsWith("/files/video/course.mp4"));
        assertEquals("apple", video.getIntent().getStringExtra("word"));
        assertTrue(video.findViewById(R.id.playview).isShown());
    }
}
