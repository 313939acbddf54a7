package com.drasato.recite.video;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.service.DownloadVideoService;
import com.drasato.recite.android.ui.activity.lestudy.DownloadAlbumActivity;
import com.drasato.recite.android.ui.activity.lestudy.VideoPlayActivity;
import com.drasato.recite.android.ui.fragment.video.VideoDownloadFragment;
import com.drasato.recite.download.DownloadVideoManager;
import com.drasato.recite.models.vmodel.VideoWordsModel;
import com.drasato.recite.models.vmodel.WordVideoModel;
import com.drasato.recite.more.MeTab;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The course's download page (VideoDownloadFragment, the bottom sheet of a course's videos): 全部缓存 asks
 * to cache the videos not yet cached, then queues them (DownloadVideoManager: one downloads, the others
 * wait, each starts when the one before ends) until the whole course is cached; a second 全部缓存 says so.
 * A row caches its own video (asking first when not on Wi-Fi); 查看缓存 opens the offline albums.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadQueueTest {
    private static final int UID = 7506;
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
    public void aRowThenCacheAllQueueTheCourseUntilEveryVideoIsCached() throws Exception {
        TestApp.network(ConnectivityManager.TYPE_MOBILE);
        VideoPlayActivity play = OfflineVideoTest.openCourse(server, UID, "点餐与购物");
        final List<WordVideoModel> videos = OfflineVideoTest.videos(play);
        assertEquals(2, videos.size());

        // the download page of the course's videos
        Gson gson = new Gson();
        VideoWordsModel words = gson.fromJson(gson.toJson(Collections.singletonMap("data",
                Collections.singletonMap("videos", videos))), VideoWordsModel.class);
        final VideoDownloadFragment page = VideoDownloadFragment.newInstance(words);
        page.show(play.getFragmentManager(), "download");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ListView rows = (ListView) page.getView().findViewById(R.id.lv_video_download);
        assertEquals(2, rows.getAdapter().getCount());

        // a row on mobile data (video downloads on mobile data not allowed in the settings): asked first
        MeTab.tap(rows.getChildAt(0));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(play.getString(R.string.dialog_mobile_data_title),
                String.valueOf(((TextView) ask.findViewById(R.id.title_textview)).getText()));
        MeTab.tap(ask.findViewById(R.id.submit_textview));
        // the download service, started for that video, runs as the phone would run it
        Intent command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.drasato.recite.android.service.action.init.download.task", command.getAction());
        Robolectric.buildService(DownloadVideoService.class, command).create().startCommand(0, 1);
        TestApp.await("the tapped video cached", new Callable<Boolean>() {
            public Boolean call() {
                WordVideoModel v = videos.get(0);
                return DownloadVideoManager.getInstance().isVideoDownloaded(v.getKeyId(), v.getKeyType(), "" + v.getId())
                        && DownloadVideoManager.getInstance().getTaskMap().isEmpty();
            }
        });
        assertEquals(1, DownloadVideoManager.getInstance().getAlbumDownloadCount(videos.get(0).getKeyId(), videos.get(0).getKeyType()));

        // on Wi-Fi, 全部缓存 -> "共 1 个视频，全部下载吗？" (the one not cached) -> 全部下载
        TestApp.network(ConnectivityManager.TYPE_WIFI);
        MeTab.tap(page.getView().findViewById(R.id.ll_download_left_holder));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(play.getString(R.string.video_all_download_info, "1"),
                String.valueOf(((TextView) confirm.findViewById(R.id.title_textview)).getText()));
        MeTab.tap(confirm.findViewById(R.id.submit_textview));
        TestApp.await("the whole course cached", new Callable<Boolean>() {
            public Boolean call() {
                for (WordVideoModel v : videos) {
                    if (!DownloadVideoManager.getInstance().isVideoDownloaded(v.getKeyId(), v.getKeyType(), "" + v.getId())) {
                        return false;
                    }
                }
                return DownloadVideoManager.getInstance().getTaskMap().isEmpty();
            }
        });
        assertEquals(2, DownloadVideoManager.getInstance().getAlbumDownloadCount(videos.get(0).getKeyId(), videos.get(0).getKeyType()));
        assertEquals(0, DownloadVideoManager.getInstance().getTotalDownloadCount()); // nothing left unfinished

        // the queue's progress ("正在加入队列") closed once the videos were added
        final Dialog progress = ShadowDialog.getLatestDialog();
        TestApp.await("the queue's progress closed", new Callable<Boolean>() {
            public Boolean call() {
                return !progress.isShowing();
            }
        });

        // 全部缓存 again: every video is cached already, no new question
        MeTab.tap(page.getView().findViewById(R.id.ll_download_left_holder));
        assertEquals("已缓存该视频", TestApp.toast());
        assertEquals(progress, ShadowDialog.getLatestDialog());

        // 查看缓存: the offline albums
        MeTab.tap(page.getView().findViewById(R.id.ll_download_right_holder));
        TestApp.next(play, DownloadAlbumActivity.class);
    }
}
