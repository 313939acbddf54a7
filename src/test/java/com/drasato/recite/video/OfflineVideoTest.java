/*
 * Downloads one course video through DownloadVideoManager and follows it to local playback.
 * openCourse signs in, enrols in 1102 and opens the player, and videos pulls the player's list
 * from its fragment. The test hands the first video to the manager, starts the download service
 * and waits until the manager reports it downloaded. It then compares the cached temp file with
 * the server's source file and walks Me, album, video to PlayLocalVideoActivity. Last, it checks
 * that the file at the local path equals the source byte for byte.
 */
package com.drasato.recite.video;

import android.support.v4.app.Fragment;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.lestudy.DownloadAlbumActivity;
import com.drasato.recite.android.ui.activity.lestudy.DownloadVideoActivity;
import com.drasato.recite.android.ui.activity.lestudy.VideoPlayActivity;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.study.PlayLocalVideoActivity;
import com.drasato.recite.android.ui.fragment.video.VideoWordListFragment;
import com.drasato.recite.download.DownloadVideoManager;
import com.drasato.recite.models.vmodel.WordVideoModel;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** The offline cache: a course video downloaded (scrambled on disk), then Me -> 离线缓存 -> album -> video -> local play. */
@RunWith(RobolectricTestRunner.class)
public class OfflineVideoTest {
    private static final int UID = 7505;
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        // No login here: openCourse signs in itself with the uid it is given.
        server = ReciteServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs uid in, enrolled in course 1102 (每日口语十分钟), and opens its player once it lists the video of this title. */
    public static VideoPlayActivity openCourse(ReciteServer server, int uid, String title) throws Exception {
        // Order matters: sign in, enrol, then open the player, so the player's first request
        // already sees the course as owned.
        TestApp.login(server, uid);
        server.pay.enrol(uid, "1102");
        VideoPlayActivity play = VideoPlayTest.open(102, true, 1102, "1");
        TestApp.awaitText(play, title);
        return play;
    }

    /** The course's videos as the player lists them (VideoWordListFragment). */
    public static List<WordVideoModel> videos(VideoPlayActivity play) {
        VideoWordListFragment list = null;
        // Keeps the last VideoWordListFragment among the player's fragments. If there is none,
        // list stays null and the assertion below fails the test.
        for (Fragment f : play.getSupportFragmentManager().getFragments()) {
            list = f instanceof VideoWordListFragment ? (VideoWordListFragment) f : list;
        }
        assertNotNull(list);
        return list.items;
    }

    @Test
    public void cachesAVideoAndPlaysItOffline() throws Exception {
        VideoPlayActivity play = openCourse(server, UID, "问候与介绍");
        // what the course's download page does for the chosen videos: rows and paths, then the download
        final WordVideoModel video = videos(play).get(0);
        List<WordVideoModel> chosen = Collections.singletonList(video);
        // The task list (rows and local paths) must be set before the service starts, since the
        // service downloads what that list holds.
        DownloadVideoManager.getInstance().initDownloadTaskList(chosen);
        DownloadVideoManager.getInstance().startDownloadVideoService(play);
        TestApp.await("the download", new Callable<Boolean>() {
            public Boolean call() {
                // The same keyId, keyType and id-as-string triple identifies the video here and in
                // getVideoLocalPath below.
                return DownloadVideoManager.getInstance().isVideoDownloaded(video.getKeyId(), video.getKeyType(), "" + video.getId());
            }
        });
        byte[] original = Files.readAllBytes(new File("stubs/server/course.mp4").toPath());
        String path = DownloadVideoManager.getInstance().getVideoLocalPath(video.getKeyId(), video.getKeyType(), "" + video.getId());
        // The scrambled copy is read from the temp path derived from the local path. The file at
        // path itself is checked only after local play has opened.
        byte[] cached = Files.readAllBytes(new File(DownloadVideoManager.getInstance().getTempPath(path)).toPath());
        // Scrambling leaves the size unchanged.
        assertEquals(original.length, cached.length);
        assertFalse(original[1] == cached[1]); // the first bytes are scrambled (byte i ^ i)
        // Byte 200 is expected to be unchanged, so the scrambled stretch ends before that offset.
        assertEquals(original[200], cached[200]);

        // 我 -> 离线下载: the album, its video, then local play of the unscrambled file
        MainActivity main = MeTab.open(server, UID);
        MeTab.tap(main, main.getString(R.string.me_option_download_album));
        final DownloadAlbumActivity albums = TestApp.next(main, DownloadAlbumActivity.class);
        TestApp.awaitText(albums, "每日口语十分钟");
        MeTab.tap(albums, "每日口语十分钟");
        final DownloadVideoActivity videos = TestApp.next(albums, DownloadVideoActivity.class);
        TestApp.awaitText(videos, "问候与介绍");
        MeTab.tap(videos, "问候与介绍");
        PlayLocalVideoActivity local = TestApp.next(videos, PlayLocalVideoActivity.class);
        // The local player receives the downloaded file's path through the urlMp4 extra.
        assertEquals(path, local.getIntent().getStringExtra("urlMp4"));
        // Once local play has opened, the file at path holds exactly the source bytes.
        assertArrayEquals(original, Files.readAllBytes(new File(path).toPath()));
    }
}
