package com.drasato.recite.start;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.service.WifiUpdateService;
import com.drasato.recite.android.ui.activity.load.GuideActivity;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.load.WelcomeActivity;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.dao2.DeckDao;
import com.drasato.recite.dao2.SettingsDao;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.models.model.PicstoryModel;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.service.PicStoryManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start's picture-story guide: with the stories on the phone (and 每日一图 on, as a book's import sets it), the launcher's route shows them before the main screen. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        TestApp.network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void storiesPlayThenASwipeGoesToMain() throws Exception {
        // A user with a book: its deck, and the settings a book's import writes (每日一图 on).
        TestApp.login(server, 7161, "13800007161");
        FileUtils2.mergeBaseAssets(RuntimeEnvironment.getApplication(), FileUtils2.getTypedFilePath(AppConfig.baseDbName, ResourceType.DATABASE),
                new android.os.Handler(android.os.Looper.getMainLooper()));
        new DeckDao().insertDeckWithOrder(9001, 1, 0, (int) (System.currentTimeMillis() / 1000), 1);
        new SettingsDao().ensureSettings();
        // The main screen on Wi-Fi asks for the update service (video/PictureStoryTest follows it there); the host runs it: the stories and pictures come.
        Robolectric.buildService(WifiUpdateService.class).create();
        TestApp.await("the stories and their pictures", () -> PicStoryManager.getInstance().getLatestPicStory() != null
                && PicStoryManager.getInstance().getAllPicStories() == null);

        GuideActivity guide = TestApp.next(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), GuideActivity.class);
        PicstoryModel first = PicStoryManager.getInstance().getPicstories().get(0);
        assertEquals(first.getWord() + " " + first.getBriefDef(), ((TextView) guide.findViewById(R.id.word)).getText().toString());
        assertTrue(((TextView) guide.findViewById(R.id.text_top)).getText().toString().startsWith(first.getContent1()));

        // The pause button stops the story and shows the controls; again, it plays on.
        MeTab.tap(guide.findViewById(R.id.pause));
        assertEquals(View.VISIBLE, guide.findViewById(R.id.ll).getVisibility());
        MeTab.tap(guide.findViewById(R.id.pause));
        assertEquals(View.GONE, guide.findViewById(R.id.ll).getVisibility());

        // A left swipe over the picture ends the guide: on to the main screen.
        View picture = guide.findViewById(R.id.iv);
        long now = SystemClock.uptimeMillis();
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 600, 400, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 300, 420, 0));
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
