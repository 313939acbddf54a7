/*
 * Static helpers for the app's Android plumbing: sizing a status-bar placeholder, reading manifest
 * metadata, opening update, market, store and shop screens, capturing, picking and cropping
 * images, downscaling and saving bitmaps, detecting two vendor ROMs when the class loads, and
 * scheduling or canceling reminder alarms. Several image steps read or write the one file from
 * getTempImagePath, so a later step overwrites an earlier step's output. The timed reminder uses
 * PendingIntent request code 0 and the unfinished-today reminder uses request code 1. Schedule and
 * cancel calls must build the same action, component and code to act on the same alarm. The
 * methods at the end are one-line aliases that forward to the main ones.
 */
package com.drasato.recite.dbsync;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.android.ui.activity.more.ReciteAlertManager;
import com.drasato.recite.android.ui.activity.more.UpdateActivity;
import com.drasato.recite.book.BookIdHolder;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.device.huawei.HuaweiDeviceHelper;
import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.models.dto.DeckDto;
import app.core.base.data.cache.SystemCache;
import com.drasato.recite.util.BitmapUtils;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.DensityUtils;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;

/**
 * Holds no instance state; its only fields are the two ROM flags, computed once when the class
 * initializes.
 */
@NBSInstrumented
public class AppHelper {

    /**
     * The translucent-status flag exists only from API 19, so older releases skip the call and the
     * window is left unchanged.
     */
    public static void setTranslucentStatus(Activity context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Sizes the given view to the status bar's height and the full screen width, then paints and
     * shows it. Returns true on API 19 and later. On older releases it hides the view and returns
     * false, so the return value tells callers whether the placeholder takes up space.
     */
    public static boolean applyStatusBarView(Activity context, View statusBar, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams statusView = statusBar.getLayoutParams();
            statusView.height = DensityUtils.getStatusBarHeight(context);
            statusView.width = DensityUtils.getScreenWidth(context);
            // Setting the params again makes the view lay out at the new size; changing the height
            // and width fields alone does not request a layout.
            statusBar.setLayoutParams(statusView);
            statusBar.setBackgroundColor(color);
            statusBar.setVisibility(View.VISIBLE);
            return true;
        } else {
            statusBar.setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * Reads a string from the application's manifest meta-data bundle. Because any Exception is
     * caught, a lookup failure or a null metaData bundle is logged and gives null, the same result
     * as a missing key.
     */
    public static String getMetaData(String name) {
        try {
            PackageManager pm = ApplicationRecite.getInstance().getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(ApplicationRecite.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            return ai.metaData.getString(name);
        } catch (Exception e) {
            Logger.error("getMetaData-" + name, e);
        }

        return null;
    }

    public static void startUpdateActivity(Context context, String url) {
        Intent intent = new Intent(context, UpdateActivity.class);
        // The context may not be an Activity, and starting an activity from a non-Activity context
        // needs FLAG_ACTIVITY_NEW_TASK or the platform throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("updateUrl", url);
        context.startActivity(intent);
    }

    /**
     * Returns true only when startActivity does not throw; for example, an
     * ActivityNotFoundException when nothing handles the market scheme is logged and gives false.
     * When the device helper reports the matching vendor, the intent is pinned to that vendor's
     * market package, so no chooser appears.
     */
    public static boolean openAppMarket(Context context) {
        boolean flag;
        try {
            String host = "appmarket://details?id=" + context.getPackageName();
            Intent localIntent = new Intent(Intent.ACTION_VIEW);

            localIntent.setData(Uri.parse(host));
            boolean isHuaweiChanel = HuaweiDeviceHelper.getInstance().isHuawei();
            if (isHuaweiChanel) {
                localIntent.setPackage("com.huawei.appmarket");
            }
            context.startActivity(localIntent);
            flag = true;
        } catch (Exception localException) {
            flag = false;
            Logger.error("-------e------" + localException.getLocalizedMessage());
        }

        return flag;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 3 dp at density
     * 1.5 gives 4.5 + 0.5 = 5.0, which is 5 px. Values that should round down stay down: 80 dp at
     * density 3 gives 240.5, which truncates to 240.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static Uri startCameraForImage(Context context, int requestCode) {
        // we will handle the returned data in onActivityResult
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Inserting an empty row into the external images table yields a content URI that the
        // camera can write to. The same URI is returned so the caller knows where the photo
        // landed, because the result intent need not carry it. The context must be an Activity, or
        // the cast below throws ClassCastException.
        ContentValues values = new ContentValues();
        Uri imageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        ((Activity) context).startActivityForResult(captureIntent, requestCode);
        return imageUri;
    }

    public static String startCameraCapture(Context context, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Attaches an extra that the camera app may or may not honour.
        intent.putExtra("camerasensortype", 2);//调用前置摄像头
        String filePath = getTempImagePath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(context, new File(filePath)));
        ((Activity) context).startActivityForResult(intent, requestCode);
        return filePath;
    }

    public static String getTempImagePath() {
        return FileUtils2.getTypedFilePath("temp.jpg", ResourceType.USER);
    }

    /**
     * The result of delete is not checked; a file that cannot be removed simply stays.
     */
    public static void deleteTempImage(){
        String imagePath = getTempImagePath();
        File file = new File(imagePath);
        if(file.exists()){
            file.delete();
        }
    }

    public static String getSecondTempImagePath() {
        return FileUtils2.getTypedFilePath("temp1.jpg", ResourceType.USER);
    }

    /**
     * The current time in milliseconds names the file, so each call gets a fresh path under
     * external storage instead of the shared temp image. The result is delivered to the fragment's
     * onActivityResult, not to the activity's.
     */
    public static String pickImageForFragment(Activity activity, Fragment fragment, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        String filePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "leci" + File.separator + System.currentTimeMillis() + ".jpg";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(activity, new File(filePath)));
        fragment.startActivityForResult(intent, requestCode);
        return filePath;
    }

    public static String pickImageForActivity(Activity activity, int requestCode) {
        // Removing the previous temp image first means that a file found at the returned path
        // afterwards was written after this call.
        deleteTempImage();
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        String imagePath = getTempImagePath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(activity, new File(imagePath)));
        activity.startActivityForResult(intent, requestCode);
        return imagePath;
    }

    public static void startCropForFragment(Fragment fragment, Uri imageUri, int requestCode, boolean fromTake) {
        // fragment.getContext() is used for the pixel size and the MediaStore lookup, so the
        // fragment must be attached when this runs.
        Intent intent = buildCropIntent(fragment.getContext(), imageUri, fromTake);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startCrop(Context context, Uri imageUri, int requestCode, boolean fromTake) {
        // The context must be an Activity, or the cast on the next line throws ClassCastException.
        Intent intent = buildCropIntent(context, imageUri, fromTake);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * The crop output is always the shared temp file, and futureFile is built before imageUri can
     * be reassigned. On API 24 and later with fromTake set, the caller's URI is ignored. The input
     * becomes the MediaStore content URI of that same temp file, so input and output point to one
     * file, and that URI is null if the file is neither indexed nor present.
     */
    private static Intent buildCropIntent(Context context, Uri imageUri, boolean fromTake){
        File imageFile = new File(getTempImagePath());
        Uri futureFile = Uri.fromFile(imageFile);
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && fromTake) {
            imageUri = getMediaUriForFile(context, imageFile);
            cropIntent.setDataAndType(imageUri, "image/*");
        }else{
            cropIntent.setDataAndType(imageUri, "image/*");
        }
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        // Requests a square output of 80 dp per side, for example 240 px at density 3, with a 1:1
        // aspect ratio.
        int size = dpToPx(context, 80);
        cropIntent.putExtra("outputX", size);
        cropIntent.putExtra("outputY", size);
        cropIntent.putExtra("scale", true);
        // With return-data set to false, the cropped image is written to EXTRA_OUTPUT instead of
        // being returned as a bitmap in the result intent.
        cropIntent.putExtra("return-data", false);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, futureFile);
        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        cropIntent.putExtra("noFaceDetection", true);
        return cropIntent;
    }

    /**
     * Looks up the external images row whose DATA column equals the file's absolute path. It
     * builds a content URI from the row's _ID, or inserts a new row when the file exists. It
     * returns null when there is no row and no file. The cursor is closed on both branches, but
     * exceptions from query or insert propagate to the caller.
     */
    private static Uri getMediaUriForFile(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{ MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{ filePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * These static initializers run the detection methods during class initialization, so the
     * first use of any AppHelper member pays for reading the system build properties file.
     */
    public static final boolean isXiaomi = isXiaomiRom();

    public static final boolean isMeizu = isMeizuRom();

    /**
     * 判断是否是国内小米手机
     *
     * @return 是否是国内小米 rom
     */
    public static boolean isXiaomiRom() {
        // Only an exact, case-sensitive manufacturer match reads the system build.prop. The result
        // is true if any one of three ROM-specific keys is present. An IOException while reading
        // the file is logged and gives false, and the stream is closed on every path through
        // closeQuietly.
        String type = Build.MANUFACTURER;
        Logger.info("Build.MANUFACTURER = " + type);
        if (type.equals("Xiaomi")) {
            Logger.info("this is a xiaomi device");
            Properties prop = new Properties();
            FileInputStream in = null;
            try {
                in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                prop.load(in);
            } catch (IOException e) {
                Logger.error(e);
                return false;
            } finally {
                closeQuietly(in);
            }
            return prop.getProperty("ro.miui.ui.version.code", null) != null
                    || prop.getProperty("ro.miui.ui.version.name", null) != null
                    || prop.getProperty("ro.miui.internal.storage", null) != null;
        } else {
            return false;
        }
    }

    /**
     * 魅族
     */
    public static boolean isMeizuRom() {
        // Uses the same check as isXiaomiRom with a different manufacturer string and key set. The
        // outer catch also turns non-IO failures, such as an unchecked exception when opening the
        // file, into false.
        try {
            if (Build.MANUFACTURER.equals("Meizu")) {
                Properties prop = new Properties();
                FileInputStream in = null;
                try {
                    in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                    prop.load(in);
                } catch (IOException e) {
                    Logger.error(e);
                    return false;
                } finally {
                    closeQuietly(in);
                }
                return prop.getProperty("persist.sys.use.flyme.icon", null) != null
                        || prop.getProperty("ro.meizu.setupwizard.flyme", null) != null
                        || prop.getProperty("ro.flyme.published", null) != null;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns an empty string when the intent has no extras; getCropPath relies on that to fall
     * back to the temp path. Otherwise it saves the "data" parcelable to a fresh output path and
     * returns that path.
     */
    public static String saveBitmapFromIntent(Intent data) {
        Bundle extras = data.getExtras();
        String imagePath = "";
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            imagePath = FileUtils2.getOutputImagePath();
            BitmapUtils.saveBitmap(photo, imagePath);
        }
        return imagePath;
    }

    /**
     * Returns null when decoding fails, because saveBitmapToFile returns null for a null bitmap.
     */
    public static String getCompressedImagePath(Context context, Uri imageUri) {
        Bitmap bitmap = decodeSampledBitmap(context, imageUri);
        String imagePath = saveBitmapToFile(bitmap);
        return imagePath;
    }

    /**
     * Overwrites the shared temp image with a quality-50 JPEG and returns its absolute path. It
     * returns null for a null bitmap or any I/O failure. A false result from compress is turned
     * into an IOException, so it goes through the same close-and-return-null path as a write
     * error.
     */
    public static String saveBitmapToFile(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        File tempImage = new File(AppHelper.getTempImagePath());
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(tempImage));
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos)) {
                throw new IOException("JPEG compression failed");
            }
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            closeQuietly(bos);
            return null;
        }
        return tempImage.getAbsolutePath();
    }

    /**
     * Close errors are swallowed so that cleanup in finally and catch blocks cannot replace the
     * original outcome.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Decodes in two passes. The bounds-only pass reads just the image size, and the stream is
     * reopened because that pass consumed it. Any exception is logged at debug level and gives
     * null, and the second stream is closed in finally.
     */
    private static Bitmap decodeSampledBitmap(Context context, Uri imageUri) {
        Bitmap result = null;
        InputStream in = null;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            in = context.getContentResolver().openInputStream(imageUri);
            NBSBitmapFactoryInstrumentation.decodeStream(in, null, options);
            closeQuietly(in);

            int height = options.outHeight;
            int width = options.outWidth;
            int itemViewSize = AppHelper.dpToPx(context, 80);

            // Each ratio is rounded up once its fraction reaches 0.4, and the larger ratio wins.
            // Example: a 4000×3000 image with a 240 px target gives 16.67 + 0.6, which is 17, and
            // 12.5 + 0.6, which is 13, so the sample size is 17.
            int inSampleSize1 = (int)(height * 1.0 / itemViewSize + 0.6f);
            int inSampleSize2 = (int)(width * 1.0 / itemViewSize + 0.6f);
            int inSampleSize = inSampleSize1 > inSampleSize2 ? inSampleSize1 : inSampleSize2;

            // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4 and drops alpha, which
            // suits an opaque photo thumbnail.
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            // A sample size of 0 or 1 is left at the default, so images already at or below the
            // target size decode at full size.
            if (inSampleSize > 1) {
                options.inSampleSize = inSampleSize;
            }

            options.inJustDecodeBounds = false;
            in = context.getContentResolver().openInputStream(imageUri);
            result = NBSBitmapFactoryInstrumentation.decodeStream(in, null, options);
        } catch (Exception e) {
            Logger.debug("compressImage  e: " + e);
        } finally {
            closeQuietly(in);
        }
        return result;
    }

    public static void scheduleAlarmTime(Context context) {
        Calendar calendar = null;

        try {
            // Any exception here, for example a null deck for the current book ID, is logged as a
            // warning and leaves calendar null, so no alarm is set.
            int bookId = BookIdHolder.getBookId();
            DeckDto deckDto = DeckService.getInstance().getDeckDto(bookId);

            String time = deckDto.getRemindTime();
            String currTime = ReciteAlertManager.getInstance().getAlertTimeText();

            Log.e("ocean", " ++++++++++++++ setAlarmTime remindTime = " + time);
            Log.e("ocean", " ++++++++++++++ setAlarmTime remindTimeNew = " + currTime);

            // The deck's time (the plan screen's) takes priority and is kept by the alert manager.
            // The alert manager's time is used only when the deck has none, and nothing is
            // scheduled when both are empty.
            if (!TextUtils.isEmpty(time)) {
                ReciteAlertManager.getInstance().getAlertMillis(time);
                currTime = time;
            }

            if (TextUtils.isEmpty(time) && TextUtils.isEmpty(currTime)) {
                return;
            }

            // The chosen time text is joined with today's date and ":00" seconds before being
            // parsed with the yyyy-MM-dd HH:mm:ss pattern. It is therefore expected in HH:mm form;
            // for example, "07:30" gives today at 07:30:00.
            calendar = DateUtils.parseToCalendar(DateUtils.format("yyyy-MM-dd " + currTime + ":00") , "yyyy-MM-dd HH:mm:ss");
        } catch (Exception e) {
            Logger.warn("setAlarmTime", e);
        }

        if (calendar == null) {
            return;
        }

        // The intent names the receiver component explicitly, and the PendingIntent uses request
        // code 0 with no flags. An equal PendingIntent from an earlier call is reused, and
        // AlarmManager replaces an alarm set with an equal PendingIntent. The agent calls before
        // and after getBroadcast receive the same arguments as getBroadcast.
        AlarmManager am = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
        Intent intent = new Intent("android.alarm.demo.action");
        intent.setComponent(new ComponentName("com.drasato.recite", "com.drasato.recite.android.receiver.AlarmReceiver"));
        VdsAgent.onPendingIntentGetBroadcastBefore(context, 0, intent, 0);
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
        VdsAgent.onPendingIntentGetBroadcastAfter(context, 0, intent, 0, sender);

        // From API 19, setWindow delivers once, anywhere within 1000 ms after the trigger time.
        // Older releases use setRepeating, which fires again every day.
        if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.KITKAT) {
            am.setWindow(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 1000, sender);
        } else {
            am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, sender);
        }
    }

    /**
     * startTime is wall-clock epoch milliseconds, matching RTC_WAKEUP. Zero or negative values
     * schedule nothing. Apart from that, the intent and timing logic match scheduleAlarmTime.
     */
    public static void scheduleAlarm(Context context, long startTime) {
        if (startTime <= 0){
            return;
        }

        AlarmManager am = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
        Intent intent = new Intent("android.alarm.demo.action");
        intent.setComponent(new ComponentName("com.drasato.recite", "com.drasato.recite.android.receiver.AlarmReceiver"));
        VdsAgent.onPendingIntentGetBroadcastBefore(context, 0, intent, 0);
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
        VdsAgent.onPendingIntentGetBroadcastAfter(context, 0, intent, 0, sender);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            am.setWindow(AlarmManager.RTC_WAKEUP, startTime, 1000, sender);
        } else {
            am.setRepeating(AlarmManager.RTC_WAKEUP, startTime, AlarmManager.INTERVAL_DAY, sender);
        }
    }

    /**
     * Builds the same action, component and request code 0 as the schedule methods.
     * AlarmManager.cancel matches alarms by Intent.filterEquals, which ignores the PendingIntent
     * flags, so the FLAG_CANCEL_CURRENT instance still removes the scheduled alarm.
     */
    public static void cancelAlarm(Context context) {
        Intent intent = new Intent("android.alarm.demo.action");
        intent.setComponent(new ComponentName("com.drasato.recite", "com.drasato.recite.android.receiver.AlarmReceiver"));
        VdsAgent.onPendingIntentGetBroadcastBefore(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        VdsAgent.onPendingIntentGetBroadcastAfter(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT, pi);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pi);
    }

    public static void scheduleTodayReminder(Context context) {
        // Targets today at 20:00:00 and repeats every day through AlarmManager.INTERVAL_DAY.
        Calendar calendar = DateUtils.parseToCalendar(DateUtils.format("yyyy-MM-dd") + " 20:00:00", "yyyy-MM-dd HH:mm:ss");

        AlarmManager am = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
        Intent intent = new Intent("android.alarm.today.nocomplete.action");
        intent.setComponent(new ComponentName("com.drasato.recite", "com.drasato.recite.android.receiver.AlarmTodayReceiver"));
        VdsAgent.onPendingIntentGetBroadcastBefore(context, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // Request code 1, together with its own action and receiver, keeps this reminder apart
        // from the code-0 alarm, so setting or canceling one leaves the other in place.
        PendingIntent sender = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        VdsAgent.onPendingIntentGetBroadcastAfter(context, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT, sender);

        if (calendar == null) {
            return;
        }

        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, sender);
    }

    public static void cancelTodayReminder(Context context) {
        Intent intent = new Intent("android.alarm.today.nocomplete.action");
        intent.setComponent(new ComponentName("com.drasato.recite", "com.drasato.recite.android.receiver.AlarmTodayReceiver"));
        VdsAgent.onPendingIntentGetBroadcastBefore(context, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        PendingIntent pi = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        VdsAgent.onPendingIntentGetBroadcastAfter(context, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT, pi);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pi);
    }

    public static void showUpdateNotification(Context context, String updateUrl) {
        String title = context.getResources().getString(R.string.notification_title_update);
        String tip = context.getResources().getString(R.string.notification_prompt_update);
        // The resource title is passed twice, and the update URL goes along under the "app_update"
        // key.
        UiHelper.showNotification(context, "app_update", title, tip, title, updateUrl);
    }

    public static String getConfigValue() {
        return AppConfig.appVersionName;
    }

    /**
     * A null context returns without doing anything. From API 24 the APK is exposed through the
     * FileProvider authority, which must match the provider declared in the manifest. Read
     * permission is granted so the installer can open the file. Older releases pass a plain file
     * URI.
     */
    public static void installApk(File file, Context context) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context, "com.drasato.recite.fileprovider", file);

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * Returns null when either argument is null. It uses the same FileProvider authority as
     * installApk from API 24, and a plain file URI before that.
     */
    public static Uri getFileUri(Context context, File file) {
        if (context == null || file == null) {
            return null;
        }

        Uri uri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.drasato.recite.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        Logger.info("uri=" + uri);

        return uri;
    }

    /**
     * Works like getMediaUriForFile, but any exception from the query or insert is logged and
     * gives null, and the cursor is closed in finally. imageFile must be non-null, because its
     * path is read before the try block.
     */
    public static Uri findOrInsertImageUri(Context context, File imageFile) {
        Uri result = null;
        Cursor cursor = null;
        String filePath = imageFile.getAbsolutePath();

        try {
            cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID},
                    MediaStore.Images.Media.DATA + "=? ",
                    new String[]{filePath}, null);

            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/images/media");
                result = Uri.withAppendedPath(baseUri, "" + id);
            } else {
                if (imageFile.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, filePath);
                    result = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    result = null;
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Returns true when any running process whose name equals the package name is in the visible
     * or foreground importance class. Processes whose names only share that name as a prefix do
     * not match. A null process list gives false.
     */
    public static boolean isAppInForeground() {
        boolean result = false;

        ActivityManager am = (ActivityManager) ApplicationRecite.getInstance().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();

        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : appProcesses) {
                if (runningAppProcessInfo.processName.equals(ApplicationRecite.getInstance().getApplicationContext().getPackageName())) {
                    int status = runningAppProcessInfo.importance;
                    if (status == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE || status == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static void recordCompletion(Context context, boolean complete) {
        // The stored string is the flag followed by "a", so true is written as "truea" and false
        // as "falsea".
        SystemCache.getInstance().putString(complete + "a", "complete", context);
        Logger.debug("");
    }

    /**
     * Starts the package's launcher activity in a new task when one exists. Otherwise it opens the
     * store page for that package.
     */
    public static void launchApp(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);

        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            openAppStore(context, packageName);
        }
    }

    /**
     * A null package name returns at once. If the market intent cannot be started, the browser
     * opens a web page instead. For the matching vendor, two listed packages map to fixed store
     * pages, and every other case uses a generic download page with the package name as a query
     * parameter.
     */
    public static void openAppStore(Context context, String packageName) {
        if (packageName == null) {
            return;
        }

        // Declared outside the try block so the catch block can read it; if the helper throws
        // before the assignment, the flag stays false and the generic page is used.
        boolean isHuaweiChanel = false;

        try {
            String host = "appmarket://details?id=" + packageName;
            Intent localIntent = new Intent(Intent.ACTION_VIEW);

            localIntent.setData(Uri.parse(host));
            isHuaweiChanel = HuaweiDeviceHelper.getInstance().isHuawei();
            if (isHuaweiChanel) {
                localIntent.setPackage("com.huawei.appmarket");
            }
            context.startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            String url;
            if (isHuaweiChanel) {
                if ("com.ileci.LeListening".equals(packageName)) {
                    url = "http://app.hicloud.com/app/C100040175";
                } else if ("cn.xdf.lespeaking".equals(packageName)) {
                    url = "http://app.hicloud.com/app/C100199377";
                } else {
                    url = "http://a.app.qq.com/o/simple.jsp?pkgname=" + packageName;
                }
            } else {
                url = "http://a.app.qq.com/o/simple.jsp?pkgname=" + packageName;
            }
            openUrl(context, url);
        }
    }

    /**
     * Does not catch anything, so an ActivityNotFoundException reaches the caller, including from
     * inside the catch block in openAppStore.
     */
    private static void openUrl(Context context, String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        i.setData(uri);
        context.startActivity(i);
    }

    /**
     * Tries three targets in order. The first shopping client is opened through its own scheme,
     * with the url's "id" query value embedded in the action; for example, id 123 gives
     * item:id=123. The second client's detail activity is opened with the raw url. If neither is
     * installed, the url opens in the browser. Any exception is logged and nothing else happens.
     */
    public static void openShop(Context context, String url){
        try {
            String packageName = "com.tmall.wireless";
            // 判断是否有天猫客户端
            if (isPackageInstalled(context, packageName)) {
                Intent taobaointent = new Intent();
                taobaointent.setAction("android.intent.action.VIEW");
                String id = PermissionUtils.getQueryParam(url, "id");
                Uri content_url = Uri.parse("tmall://tmallclient/?{\"action\":\"item:id=" + id + "\"}");
                taobaointent.setData(content_url);
                context.startActivity(taobaointent);
            } else {
                packageName = "com.taobao.taobao";
                if (isPackageInstalled(context, packageName)) {
                    Intent taobaointent = new Intent();
                    taobaointent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    taobaointent.setData(content_url);
                    ComponentName cn = new ComponentName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                    taobaointent.setClassName(cn.getPackageName(), cn.getClassName());
                    context.startActivity(taobaointent);
                }else {
                    openUrl(context, url);
                }
            }
        }catch (Exception e){
            Logger.error("startTmall", e);
        }
    }

    /**
     * A null or empty name gives false. Otherwise it is installed exactly when getApplicationInfo
     * does not throw NameNotFoundException.
     */
    public static boolean isPackageInstalled(Context context, String packageName){
        if (packageName != null && !"".equals(packageName)) {
            try {
                context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * The methods from here on are aliases: each forwards to one method above and passes any
     * return value through unchanged, so changes to behaviour belong in the target method.
     */
    public static void setStatusBarColor(Activity context, View statusBar, int color) {
        applyStatusBarView(context, statusBar, color);
    }

    public static boolean goToMarket(Context context) {
        return openAppMarket(context);
    }

    public static String getTempPath() {
        return getTempImagePath();
    }

    public static String getPhotoPath() {
        return getTempImagePath();
    }

    public static String takePhoto(Context context, int requestCode) {
        return startCameraCapture(context, requestCode);
    }

    public static String pickFromAlbum(Activity activity, int requestCode) {
        return pickImageForActivity(activity, requestCode);
    }

    /**
     * Always passes fromTake as false, so the caller's URI is the crop input on every API level.
     */
    public static void cropImage(Context context, Uri imageUri, int requestCode) {
        startCrop(context, imageUri, requestCode, false);
    }

    /**
     * 裁剪结果：返回数据里带图时先存成文件，否则裁剪已写入临时图片
     */
    public static String getCropPath(Intent data) {
        // A null intent, an intent without extras, or an empty saved path all fall back to the
        // shared temp path, which is where buildCropIntent sends the crop output.
        String path = data == null ? "" : saveBitmapFromIntent(data);
        return TextUtils.isEmpty(path) ? getTempImagePath() : path;
    }

    /**
     * 开启或关闭当天未完成提醒
     */
    public static void setAlarmEnabled(Context context, boolean enabled) {
        if (enabled) {
            scheduleTodayReminder(context);
        } else {
            cancelTodayReminder(context);
        }
    }

    public static void startAlarm(Context context) {
        scheduleAlarmTime(context);
    }

    /**
     * Unlike scheduleAlarm(Context, long), which sets the code-0 timed alarm, this overload sets
     * the 20:00 daily reminder under request code 1.
     */
    public static void scheduleAlarm(Context context) {
        scheduleTodayReminder(context);
    }

    public static void schedule(Context context, long startTime) {
        scheduleAlarm(context, startTime);
    }

    public static void setAlarm(Context context, long startTime) {
        scheduleAlarm(context, startTime);
    }

    public static void cancel(Context context) {
        cancelAlarm(context);
    }

    /**
     * Schedules no alarm; it only records the completion flag through recordCompletion.
     */
    public static void scheduleUpdate(Context context, boolean complete) {
        recordCompletion(context, complete);
    }

    public static void scheduleNoCompleteAlarm(Context context) {
        scheduleTodayReminder(context);
    }

    /**
     * Calls the same scheduleAlarmTime as startAlarm.
     */
    public static void scheduleReminderAlarm(Context context) {
        scheduleAlarmTime(context);
    }

}
