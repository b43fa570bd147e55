package com.welravel.android.skyplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import com.welravel.android.skyplus.helpers.Suggestion;

import contentserver.ContentServer;

/**
 * The host's part of a start: runs the app in Robolectric from the manifest's launcher intent, with
 * the "server_root" setting pointed at the content server stand-in (stubs/contentserver), prints
 * what each screen shows and saves target/start.png.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    static ContentServer server;
    static String root;

    /** SkyPlusApplication, with the setting written before it starts. */
    public static class HostApplication extends SkyPlusApplication {
        @Override
        public void onCreate() {
            if (root != null) {
                getSharedPreferences("skyplus_preferences", Context.MODE_PRIVATE).edit()
                        .putString("server_root", root).commit();
            }
            // The container and its locator are static and would outlive an earlier test's
            // application: each start begins as a new process would.
            appComponent = null;
            try {
                for (String name : new String[] {"application", "appComponent"}) {
                    java.lang.reflect.Field field = Suggestion.class.getDeclaredField(name);
                    field.setAccessible(true);
                    field.set(null, null);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = serve(0);
        root = "http://127.0.0.1:" + server.start();
    }

    static ContentServer serve(int port) throws java.io.IOException {
        return new ContentServer(port, Paths.get("stubs/contentserver/data"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        root = null;
    }

    /** Runs the main looper, and gives the app's own threads time, for ms. */
    public static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Runs the main looper (and the app's own threads) until an activity is started, or for ms. */
    static Intent runUntilStarted(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Launches the screen the intent names, runs it for a while, and returns it. */
    static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent launcherIntent() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    static void print(Activity activity) {
        System.out.println("screen: " + activity.getClass().getName());
        System.out.println("title: " + (activity.getActionBar() != null ? activity.getActionBar().getTitle() : activity.getTitle()));
        printTexts(activity.getWindow().getDecorView());
    }

    static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    static void savePng(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved: " + file);
    }

    @Test
    public void start() throws Exception {
        Activity splash = launch(launcherIntent());
        print(splash);
        Activity landing = launch(runUntilStarted(20000));
        runUntilStarted(3000);
        print(landing);
        savePng(landing, new File("target/start.png"));
    }
}
