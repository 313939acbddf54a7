/*
 * Feeds connectivity states to the app through Robolectric's ShadowConnectivityManager and
 * broadcasts CONNECTIVITY_ACTION after each change. It then watches the task map of the
 * DownloadVideoManager singleton. The order of steps matters because the singleton's queue carries
 * over from one step to the next: one video is queued, Wi-Fi keeps it, mobile data empties the
 * queue, and a second video is queued and then dropped when there is no network.
 */
package com.drasato.recite.start;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drasato.recite.TestApp;
import com.drasato.recite.download.DownloadVideoManager;
import com.drasato.recite.models.model.VideoFileInfo;
import com.drasato.recite.models.vmodel.WordVideoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The application's connectivity receiver (NetStateChangeReceiver): on Wi-Fi the queued video
 * downloads stay; on mobile data (video downloads over mobile are off by default) or with no
 * network they are dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class NetStateTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the shadow of the application's own connectivity service, so whatever is set on it
     * is what the receiver reads.
     */
    private final ShadowConnectivityManager network =
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));

    @Test
    public void queuedVideoDownloadsStayOnWifiOnly() throws Exception {
        // The arguments are the detailed state, the network type, subtype 0, whether the network
        // is available, and the coarse state.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo noMobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED);

        queueVideo("301");
        // Mobile is marked disconnected while Wi-Fi is the active network.
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, noMobile);
        network.setActiveNetworkInfo(wifi);
        changeNetwork();
        // Clearing runs on the download pool; give it the time it would need.
        Thread.sleep(500);
        // A fixed sleep is used here rather than a poll, because the check is that nothing
        // changed, and a poll would pass at once.
        assertEquals(1, DownloadVideoManager.getInstance().getTaskMap().size());

        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        network.setActiveNetworkInfo(mobile);
        changeNetwork();
        // Clearing the queue is asynchronous, so the test polls until the map is empty.
        awaitEmptyQueue();

        queueVideo("302");
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, noMobile);
        // A null active network stands for no connection at all.
        network.setActiveNetworkInfo(null);
        changeNetwork();
        awaitEmptyQueue();
    }

    private void queueVideo(String id) {
        WordVideoModel video = new WordVideoModel();
        video.setKeyType("1");
        video.setKeyId(id);
        // An empty VideoFileInfo gives the task non-null file info.
        video.setFileInfo(new VideoFileInfo());
        DownloadVideoManager.getInstance().addWaitingTask(video);
        // This only holds if the earlier steps left the queue empty.
        assertEquals(1, DownloadVideoManager.getInstance().getTaskMap().size());
    }

    private void changeNetwork() {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast reaches the receiver only once the paused main looper runs.
        ShadowLooper.idleMainLooper();
    }

    private static void awaitEmptyQueue() throws Exception {
        TestApp.await("the queue to empty", new Callable<Boolean>() {
            public Boolean call() {
                return DownloadVideoManager.getInstance().getTaskMap().isEmpty();
            }
        });
    }
}
