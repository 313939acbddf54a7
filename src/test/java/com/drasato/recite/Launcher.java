/*
 * The single test method starts the stub server and always stops it, while launch drives one
 * screen after another. Each pass builds an activity from an intent, lets the main looper and real
 * time run until that activity starts another one or about eight seconds pass, then prints the
 * screen's texts, saves its picture and takes the started intent as the next pass's input.
 * Robolectric's shadow of each activity is the only link between passes; nothing else carries
 * state.
 */
package com.drasato.recite;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import server.ReciteServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: does a phone launcher's part in the host, Robolectric. The application from the
 * manifest starts first; then the manifest's LAUNCHER activity, or the one named by -Dactivity with
 * -Dextras (key=value pairs split by commas; key:int=, key:long=, key:bool= give other types), like
 * am start. It follows the activities the app starts, prints each screen's name and visible texts,
 * and saves a screenshot under target/screens. The replacement server (stubs/server) runs meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    /**
     * Caps the screens followed, so apps whose screens keep starting each other still end the run.
     */
    private static final int MAX_SCREENS = 6;

    @Test
    public void start() throws Exception {
        ReciteServer server = ReciteServer.start();
        try {
            launch();
        } finally {
            // Runs even when launch throws, so the server never outlives the test.
            server.stop();
        }
    }

    private void launch() throws Exception {
        // Done before any activity is built, so permission checks made in onCreate already see
        // them granted.
        grantRequestedPermissions();
        // A phone has an ANDROID_ID from its first boot; Robolectric leaves it unset.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        Intent intent = firstIntent();
        // Null only when no -Dactivity was given and no activity matched the LAUNCHER query.
        if (intent == null) {
            System.out.println("No activity is declared LAUNCHER in the manifest.");
            return;
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // Stops when a screen started nothing, or after the sixth screen.
        for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
            Class<? extends Activity> type;
            try {
                // asSubclass throws ClassCastException when the named class exists but is not an
                // Activity.
                type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("== " + intent.getComponent().getClassName() + ": declared, but not in the build");
                return;
            }
            // setup takes the activity through create, start and resume, as a phone shows a new
            // screen.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Like a phone: time passes, and the app's background threads finish their work.
            Intent next = null;
            // At most 16 rounds of 500 ms sleep, 8 s in all, each also running a second of
            // main-looper time; peeking leaves the intent queued for the take below.
            for (int wait = 0; wait < 16 && next == null; wait++) {
                Thread.sleep(500);
                ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
                next = shadowOf(activity).peekNextStartedActivity();
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + type.getName());
            for (String text : visibleTexts(root, new ArrayList<String>())) {
                System.out.println("   " + text);
            }
            // Screen 2 of a class named HomeActivity gives 2-HomeActivity.png.
            File png = new File(dir, screen + "-" + type.getSimpleName() + ".png");
            save(root, png);
            System.out.println("   screenshot: " + png);
            // This take removes the intent that the wait above only peeked at.
            intent = shadowOf(activity).getNextStartedActivity();
            // An intent without a component, such as an implicit action, names no class to build,
            // so the walk ends there.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("-> " + intent + " (not an activity of this app)");
                intent = null;
            }
        }
    }

    /** The user accepts every permission the manifest asks for. */
    private static void grantRequestedPermissions() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        String[] requested = app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (requested != null) {
            shadowOf(app).grantPermissions(requested);
        }
    }

    private static Intent firstIntent() {
        String name = System.getProperty("activity", "");
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent;
        if (name.isEmpty()) {
            Intent query = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(query, 0);
            if (found.isEmpty()) {
                return null;
            }
            // When several activities match, the first one the package manager returns is used.
            intent = query.setClassName(pkg, found.get(0).activityInfo.name);
        } else {
            intent = new Intent().setClassName(pkg, name);
        }
        // "id:int=5,name=x" gives an int extra id of 5 and a String extra name of x; a pair
        // without '=' is skipped, and an empty property splits to one empty pair, also skipped.
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            // Only the first '=' splits, so a value may itself contain '='.
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (key.endsWith(":int")) {
                // Cutting 4 or 5 characters drops the ":int", ":long" or ":bool" suffix; a
                // non-numeric value throws NumberFormatException.
                intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            } else if (key.endsWith(":long")) {
                intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
            } else if (key.endsWith(":bool")) {
                intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        return intent;
    }

    private static List<String> visibleTexts(View view, List<String> out) {
        // A hidden view's whole subtree is skipped, even children that are themselves visible.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Depth-first, so texts come in the order the view tree holds them.
                visibleTexts(group.getChildAt(i), out);
            }
        }
        return out;
    }

    private static void save(View root, File png) throws Exception {
        // createBitmap rejects a zero size, so an unlaid-out root still yields a 1x1 image.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
