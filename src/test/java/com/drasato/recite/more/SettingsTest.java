package com.drasato.recite.more;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.more.AboutActivity;
import com.drasato.recite.android.ui.activity.more.DataManageActivity;
import com.drasato.recite.android.ui.activity.more.SettingActivity;
import com.drasato.recite.android.ui.activity.share.OtherShareActivity;
import com.drasato.recite.dao2.SettingsDao;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.logic.manager.DeckService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Settings from the 我 tab, data management (clear offline data, resource update check), about and its share sheet. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static final int UID = 7302;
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
    public void settingIsKeptAndDataCleared() throws Exception {
        MainActivity main = MeTab.open(server, UID);
        // The settings row that the user's first word book creates (DeckService.importWords).
        new SettingsDao().ensureSettings();
        // The header's 设置 stands on the header, readable on its colour, and opens the settings.
        MeTab.assertOnHeader(main, R.id.more_setting);
        MeTab.tap(main, main.getString(R.string.text_more_setting));
        SettingActivity settings = TestApp.next(main, SettingActivity.class);
        // The title bar's left_image, which no code gives a picture, draws nothing.
        assertNull(((ImageView) settings.findViewById(R.id.left_image)).getDrawable());
        boolean sound = DeckService.getInstance().getSettings().isSoundEffect();
        MeTab.tap(settings.findViewById(R.id.soudEffect));
        assertEquals(!sound, DeckService.getInstance().getSettings().isSoundEffect());
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(sound ? "close" : "open", again.findViewById(R.id.soudEffect).getTag());

        // Offline data (on the reopened settings, now on top): a cached picture; 数据管理 checks for resource updates and clears it after the confirm.
        File picture = new File(FileUtils2.getPicCachePath(again), "word.png");
        picture.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[2048]);
        out.close();
        MeTab.tap(again.findViewById(R.id.ll_datacontrol));
        final DataManageActivity data = TestApp.next(again, DataManageActivity.class);
        final String upToDate = data.getString(R.string.already_update);
        TestApp.await("the update check", new Callable<Boolean>() {
            public Boolean call() {
                return upToDate.equals(((TextView) data.findViewById(R.id.contentTv)).getText().toString());
            }
        });
        MeTab.tap(data.findViewById(R.id.clear_data));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        MeTab.tap(confirm.getWindow().getDecorView(), data.getString(R.string.alertDialog_ensure));
        final File gone = picture;
        TestApp.await("the offline data cleared", new Callable<Boolean>() {
            public Boolean call() {
                return !gone.exists();
            }
        });
    }

    /** Card play stored as 2 plays: opening the settings keeps the count, and a tap on its switch turns it off (0 plays). */
    @Test
    public void cardPlaySwitchTurnsOff() throws Exception {
        MainActivity main = MeTab.open(server, UID);
        new SettingsDao().ensureSettings();
        DeckService.getInstance().setAutoPlayCount(2);
        MeTab.tap(main, main.getString(R.string.text_more_setting));
        SettingActivity settings = TestApp.next(main, SettingActivity.class);
        assertEquals(2, DeckService.getInstance().getSettings().getAutoPlayCount());
        MeTab.tap(settings.findViewById(R.id.wordcardplay));
        assertEquals("close", settings.findViewById(R.id.wordcardplay).getTag());
        assertEquals(0, DeckService.getInstance().getSettings().getAutoPlayCount());
    }

    @Test
    public void aboutSharesThroughTheSheet() throws Exception {
        MainActivity main = MeTab.open(server, UID);
        MeTab.tap(main, main.getString(R.string.me_option_about));
        AboutActivity about = TestApp.next(main, AboutActivity.class);
        assertEquals("2.4.0.1", ((TextView) about.findViewById(R.id.vision)).getText().toString());
        // 评分: the app's page in the app market.
        MeTab.tap(about.findViewById(R.id.about_score));
        assertEquals("appmarket://details?id=" + about.getPackageName(),
                org.robolectric.Shadows.shadowOf(about).getNextStartedActivity().getDataString());

        MeTab.tap(about.findViewById(R.id.about_share));
        OtherShareActivity sheet = TestApp.next(about, OtherShareActivity.class);
        // The share service is not rebuilt: WeChat answers that sharing failed and the sheet stays open.
        MeTab.tap(sheet.findViewById(R.id.share_wechat));
        assertEquals(sheet.getString(R.string.share_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isFinishing());
    }
}
