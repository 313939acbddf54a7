/*
 * Opens GroupActivity in Robolectric on an H5 team page from the static host of a local
 * ReciteServer, takes the JavaScript interface the activity registers on its WebView, and calls
 * its methods by reflection, as the page's buttons would. The helper call invokes a method with
 * String arguments and then idles the main looper, so a dialog, started activity or loaded URL
 * that the bridge posts is in place before the asserts read it. Results are read back through
 * Robolectric shadows: the latest dialog, the next started activity and the WebView's last loaded
 * URL, and through the server's stored pictures. Each test signs in its own user.
 */
package com.drasato.recite.team;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.DatePicker;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.groups.GroupActivity;
import com.drasato.recite.android.ui.activity.share.OtherShareActivity;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.dbsync.AppHelper;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.model.ShareType;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The H5 team page's 选择日期 and 分享小组 (GroupActivity's bridge phone_groups_js_interface): the native date
 * picker takes no day before today and hands the chosen day to the page (callbackDate2Web); the share
 * opens the share screen on the page's title and address; 保存二维码 saves the picture and toasts where; 小组头像
 * (gallery, then crop) posts the picture for the team (/team/teamAvatar).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupBridgeTest {
    /**
     * A new server is started before each test and stopped in tearDown.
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
    public void datePickerAnswersThePageAndShareOpensTheShareScreen() throws Exception {
        TestApp.login(server, 7402);
        // The page address carries the team and user ids as query parameters; open hands it to the
        // activity as the groupUrl extra.
        String url = DomainConfig.getInstance().getStaticUrl() + "/h5-group/index.html?teamId=1&userId=7402";
        GroupActivity group = open(url);
        WebView web = (WebView) group.findViewById(R.id.webView_groups);
        // The later steps call this object directly, not through script running in the page.
        Object bridge = shadowOf(web).getJavascriptInterface("phone_groups_js_interface");

        // 选择日期: yesterday is put back to today; a day next month goes to the page.
        call(bridge, "openNativeDatePicker");
        // The bridge's date picker is the latest dialog Robolectric recorded, cast to AlertDialog
        // so its buttons can be reached.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = (DatePicker) dialog.findViewById(R.id.datepicker);
        Calendar day = Calendar.getInstance();
        // Today is kept as a day of the year, and the day the picker shows is compared against it
        // after yesterday has been set.
        int today = day.get(Calendar.DAY_OF_YEAR);
        day.add(Calendar.DAY_OF_MONTH, -1);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        Calendar shown = Calendar.getInstance();
        // The shown day is rebuilt from the picker's own fields; if it equals today, the picker
        // raised yesterday to its minimum date.
        shown.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        assertEquals(today, shown.get(Calendar.DAY_OF_YEAR));
        // The day is still yesterday, so adding 31 gives 30 days after today: when today is the
        // 15th of a 31-day month, the day moves from the 14th to the 14th of the next month.
        day.add(Calendar.DAY_OF_MONTH, 31);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The neutral button is the one that hands the chosen date to the page.
        MeTab.tap(dialog.getButton(DialogInterface.BUTTON_NEUTRAL));
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
        // The date reaches the page as a javascript: URL loaded into the WebView, formatted
        // yyyy-MM-dd like the expected string.
        assertEquals("javascript:callbackDate2Web('" + date + "')", shadowOf(web).getLastLoadedUrl());

        // 分享小组: the share screen for a group, on the page's title and address.
        call(bridge, "shareGroup", "学习小组", "学习小组", url);
        Intent share = shadowOf(group).getNextStartedActivity();
        assertEquals(OtherShareActivity.class.getName(), share.getComponent().getClassName());
        // A missing type extra would read as 0 and fail this comparison.
        assertEquals(ShareType.SHARE_GROUP.getValue(), share.getIntExtra("type", 0));
        assertEquals("学习小组", share.getStringExtra("title"));
        assertEquals(url, share.getStringExtra("url"));
    }

    @Test
    public void qrCodeIsSavedAndPickedPictureIsUploaded() throws Exception {
        TestApp.login(server, 7403);
        Map<String, String> form = new HashMap<String, String>();
        form.put("name", "头像小组");
        form.put("vocabularyId", "9001");
        // The plan is one period built from CreateTeamForm.plan(), from today to 31 days on,
        // written in the form's JSON with its two date fields.
        form.put("studyPlanList", "[{\"startStudyDate\":\"" + CreateTeamForm.plan().get(0).getStartTime()
                + "\",\"endStudyDate\":\"" + CreateTeamForm.plan().get(0).getFinishTime() + "\"}]");
        // The team is added directly on the server for user 7403, and its id is read from the
        // returned map as a Number.
        int teamId = ((Number) server.teams.addTeam(7403, form).get("id")).intValue();
        String url = DomainConfig.getInstance().getStaticUrl() + "/h5-group/index.html?teamId=" + teamId + "&userId=7403";
        GroupActivity group = open(url);
        final WebView web = (WebView) group.findViewById(R.id.webView_groups);
        Object bridge = shadowOf(web).getJavascriptInterface("phone_groups_js_interface");

        // 保存二维码: the picture goes to the save folder, and the toast names that file.
        final File saved = new File(FileUtils2.getSaveDir(), "qr.png");
        call(bridge, "leaderOfQRCode", DomainConfig.getInstance().getStaticUrl() + "/files/team/qr.png");
        // The save finishes asynchronously, so the test waits for any toast and then checks its
        // exact text.
        TestApp.await("the QR toast", new Callable<Boolean>() {
            public Boolean call() {
                return TestApp.toast() != null;
            }
        });
        assertEquals(String.format(group.getString(R.string.save_qr_success), saved.getPath()), TestApp.toast());
        // The saved file must match the server's picture byte for byte.
        assertTrue(Arrays.equals(server.teams.picture(0), Files.readAllBytes(saved.toPath())));

        // 小组头像: 从相册选择, the gallery's picture is cropped into temp.jpg and posted for the team.
        Method upload = bridge.getClass().getMethod("openImgUploadDialog", int.class);
        upload.setAccessible(true);
        upload.invoke(bridge, teamId);
        // Lets the choice dialog that the bridge posts show before it is read.
        ShadowLooper.idleMainLooper();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Taps the gallery entry of the choice dialog; the activity is expected to start an
        // ACTION_PICK intent.
        MeTab.tap(choice.getWindow().getDecorView(), group.getString(R.string.phonepic));
        Intent pick = shadowOf(group).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri uri = Uri.parse("content://com.android.gallery3d.provider/picasa/item/17");
        // Feeding the gallery's result back with a content URI makes the activity start the crop
        // next.
        shadowOf(group).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        Intent crop = shadowOf(group).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The 2048 bytes come from a fixed seed, so the content is the same on every run.
        byte[] picture = new byte[2048];
        new java.util.Random(7).nextBytes(picture);
        File temp = new File(AppHelper.getTempImagePath());
        temp.getParentFile().mkdirs();
        // No crop app runs here, so the bytes are written in advance to the temp path the activity
        // then reads as the crop's output.
        Files.write(temp.toPath(), picture);
        // The crop's result carries an empty intent; the picture is taken from the temp file.
        shadowOf(group).receiveResult(crop, Activity.RESULT_OK, new Intent());
        TestApp.await("the page told of the upload", new Callable<Boolean>() {
            public Boolean call() {
                // String.valueOf turns a null last URL into "null", which keeps the wait going
                // instead of throwing.
                return String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:getImgData(");
            }
        });
        // The server stored exactly the cropped bytes under this team's id.
        assertTrue(Arrays.equals(picture, server.teams.picture(teamId)));
    }

    private static GroupActivity open(String url) {
        // setup takes the activity through create, start and resume, so the WebView and the bridge
        // exist when open returns.
        return Robolectric.buildActivity(GroupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupActivity.class).putExtra("groupUrl", url)).setup().get();
    }

    /** The page's button: the bridge call the WebView makes for it. */
    private static void call(Object bridge, String name, String... args) throws Exception {
        // Every parameter is typed String, so only public methods whose parameters are all
        // Strings, matching the count of args, are found; anything else throws
        // NoSuchMethodException.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method method = bridge.getClass().getMethod(name, types);
        // setAccessible lets invoke go through even when the bridge's class itself is not public.
        method.setAccessible(true);
        method.invoke(bridge, (Object[]) args);
        // Runs whatever the bridge posted to the main thread before the caller checks the result.
        ShadowLooper.idleMainLooper();
    }
}
