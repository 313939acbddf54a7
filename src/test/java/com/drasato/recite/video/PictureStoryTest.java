package com.drasato.recite.video;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.service.WifiUpdateService;
import com.drasato.recite.android.ui.activity.dictionary.StoryActivity;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.share.OtherShareActivity;
import com.drasato.recite.android.ui.fragment.main.MainFragmentFactory;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.net.MainScreenRoutesTest;
import com.drasato.recite.models.model.PicstoryModel;
import com.drasato.recite.service.PicStoryManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picture stories (图文故事): the app's start on Wi-Fi runs WifiUpdateService, which fetches the stories
 * (PIC_STORY_LIST) into the picstory table, then downloads their pictures (PicstoryImageDownloader) from the
 * server's /res/image/ and marks them downloaded; 乐学 -> 图文故事 shows today's story, saves its picture and
 * hands it to the share screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureStoryTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        MainFragmentFactory.clearCache();
        // an account user (the service runs for account users, not for a device-only one), on Wi-Fi
        TestApp.login(server, 7151, "13800007151");
        TestApp.network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void storiesAreListedWithTheirPicturesAndShown() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the start (on Wi-Fi, after the plans' sync) asks for the Wi-Fi update service; the host runs it
        Robolectric.buildService(WifiUpdateService.class, awaitService()).create();
        TestApp.await("the stories stored and their pictures downloaded", new Callable<Boolean>() {
            public Boolean call() {
                // no story left without its picture (the query gives null for none)
                return PicStoryManager.getInstance().getLatestPicStory() != null
                        && PicStoryManager.getInstance().getAllPicStories() == null;
            }
        });
        final PicstoryModel today = PicStoryManager.getInstance().getLatestPicStory();
        assertEquals(16, PicStoryManager.getInstance().getPicStories().size()); // today and the 15 days before
        File picture = new File(FileUtils2.getTypedFilePath(today.getPicFile(), ResourceType.PicStory));
        byte[] head = new byte[4];
        java.io.FileInputStream in = new java.io.FileInputStream(picture);
        assertEquals(4, in.read(head));
        in.close();
        assertEquals("PNG", new String(head, 1, 3, "US-ASCII"));

        // 乐学 -> 图文故事: today's story, the pager on its page
        final StoryActivity story = openTodaysStory(main, today);
        assertTrue(String.valueOf(((TextView) story.findViewById(R.id.story_content)).getText()).startsWith(today.getContent1()));

        // 保存 (title's right_image2): the picture is on the phone; the toast says where
        MeTab.tap(story.findViewById(R.id.right_image2));
        final String saved = FileUtils2.getFilePath(today.getPicFile(), ResourceType.PicStory);
        TestApp.await("the saved toast", new Callable<Boolean>() {
            public Boolean call() {
                return TestApp.toast() != null && TestApp.toast().endsWith(saved);
            }
        });
        assertTrue(new File(saved).length() > 0);
        // 分享 (right_image1): the share screen with the story's text and picture (type 3)
        MeTab.tap(story.findViewById(R.id.right_image1));
        Intent share = shadowOf(story).getNextStartedActivity();
        assertEquals(OtherShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(3, share.getIntExtra("type", 0));
        assertEquals(saved, share.getStringExtra("imagePath"));
        assertTrue(share.getStringExtra("content").startsWith(today.getContent1()));
    }

    @Test
    public void offWifiTheStoriesComeButNoPicture() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        storiesStoredOffWifi();
        assertEquals(16, PicStoryManager.getInstance().getAllPicStories().size());
        assertFalse(new File(FileUtils2.getTypedFilePath(PicStoryManager.getInstance().getLatestPicStory().getPicFile(),
                ResourceType.PicStory)).exists());
    }

    /** A story whose picture isn't on the phone yet (the start was off Wi-Fi): 分享 fetches it, then opens the share screen. */
    @Test
    public void sharingFetchesAMissingPictureFirst() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        storiesStoredOffWifi();
        final PicstoryModel today = PicStoryManager.getInstance().getLatestPicStory();
        final String saved = FileUtils2.getFilePath(today.getPicFile(), ResourceType.PicStory);
        assertFalse(new File(saved).exists());

        final StoryActivity story = openTodaysStory(main, today);
        MeTab.tap(story.findViewById(R.id.right_image1));
        final Intent[] started = new Intent[1];
        TestApp.await("the share screen", new Callable<Boolean>() {
            public Boolean call() {
                for (Intent i = shadowOf(story).getNextStartedActivity(); i != null && started[0] == null; i = shadowOf(story).getNextStartedActivity()) {
                    if (OtherShareActivity.class.getName().equals(i.getComponent().getClassName())) {
                        started[0] = i;
                    }
                }
                return started[0] != null;
            }
        });
        Intent share = started[0];
        assertEquals(saved, share.getStringExtra("imagePath"));
        assertTrue(new File(saved).length() > 0);
    }

    /** 乐学 -> 图文故事, tapped as a finger does: the story screen, the pager on today's story. */
    private static StoryActivity openTodaysStory(final MainActivity main, final PicstoryModel today) throws Exception {
        MeTab.firstLook(main);
        MeTab.tap(main.findViewById(R.id.tab_happy_learn));
        TestApp.await("the picture-story entry", () -> MainScreenRoutesTest.happyLearnView(main, R.id.item_picture_story) != null);
        MeTab.tap(main.findViewById(R.id.item_picture_story));
        final StoryActivity story = TestApp.next(main, StoryActivity.class);
        TestApp.await("today's story shown", new Callable<Boolean>() {
            public Boolean call() {
                TextView title = (TextView) story.findViewById(R.id.story_title);
                return (today.getWord() + " " + today.getBriefDef()).equals(String.valueOf(title.getText()));
            }
        });
        return story;
    }

    /** The start's update service runs after the phone has left Wi-Fi: the stories are stored, their pictures not fetched. */
    private static void storiesStoredOffWifi() throws Exception {
        Intent update = awaitService();
        TestApp.network(ConnectivityManager.TYPE_MOBILE);
        Robolectric.buildService(WifiUpdateService.class, update).create();
        TestApp.await("today's story stored", new Callable<Boolean>() {
            public Boolean call() {
                return PicStoryManager.getInstance().getLatestPicStory() != null;
            }
        });
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    private static Intent awaitService() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent[] found = new Intent[1];
        TestApp.await("the Wi-Fi update service started", new Callable<Boolean>() {
            public Boolean call() {
                for (Intent i = shadowOf(app).getNextStartedService(); i != null && found[0] == null; i = shadowOf(app).getNextStartedService()) {
                    if (i.getComponent() != null && WifiUpdateService.class.getName().equals(i.getComponent().getClassName())) {
                        found[0] = i;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }
}
