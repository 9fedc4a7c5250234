package com.talnerio;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.talnerio.activity.Entry;
import com.talnerio.server.SleepServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.config.AppConfig;

/** The phone's part that Robolectric leaves to a run: media info, storage, the clock, starting activities. */
public final class Phone {
    public static final int TRACK_MS = 3 * 3600 * 1000;
    public static SleepServer server;
    private static final List<ActivityController<?>> open = new ArrayList<>();

    /** Media info for every track, storage mounted or not, the server's address, a new process's image loader. */
    public static void setUp(boolean mounted) {
        // Glide keeps its instance and its disk cache once per process; each test's app is new
        forget(Glide.class, "glide");
        forget(DiskLruCacheWrapper.class, "wrapper");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(TRACK_MS, 0));
        if (mounted) {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        }
        AppConfig.serverIp = "127.0.0.1";
    }

    private static void forget(Class<?> type, String field) {
        try {
            Field instance = type.getDeclaredField(field);
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the server stand-in on this machine. */
    public static SleepServer serve() throws Exception {
        server = new SleepServer(Files.createTempFile("feedback", ".jsonl"));
        return server;
    }

    /** The app as it starts again after the user agreed to the policy and granted the permissions. */
    public static void agreed() {
        App app = App.getInstance();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        app.preferences.put(app, "privatepolicy", true);
        app.onCreate();
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        open.add(controller);
        return controller.get();
    }

    /** Builds the activity that the given one started, as Android would. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return start(intent);
    }

    /** Builds the activity that the intent names. */
    private static Activity start(Intent intent) throws Exception {
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Starts the launcher activity that the manifest names. */
    public static Entry launch() throws Exception {
        return (Entry) start(App.getInstance().getPackageManager().getLaunchIntentForPackage("com.talnerio"));
    }

    /** Lets the 2 s splash pass and returns the activity it opens. */
    public static Activity afterSplash(Entry entry) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        until(() -> shadowOf(entry).peekNextStartedActivity() != null);
        return next(entry);
    }

    /** Launches the app and returns the screen after the splash. */
    public static <T extends Activity> T startApp() throws Exception {
        @SuppressWarnings("unchecked")
        T screen = (T) afterSplash(launch());
        return screen;
    }

    /** The activity goes to the background and comes back. */
    public static void backAgain(Activity activity) {
        for (ActivityController<?> controller : open) {
            if (controller.get() == activity) {
                controller.pause().stop().restart().start().resume();
            }
        }
    }

    /** The latest shown dialog with this title, or null. */
    public static AlertDialog dialog(String title) {
        AlertDialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
                found = (AlertDialog) dialog;
            }
        }
        return found;
    }

    /** Taps a button of a dialog, as a finger would. */
    public static void tap(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    /** Taps a view of the activity. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, while the app's threads work for real. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.nanoTime() < end);
            Thread.sleep(10);
        }
    }

    /** Destroys what was started, which stops the activities' threads, stops the server and restores the settings. */
    public static void tearDown() {
        closeActivities();
        if (server != null) {
            server.close();
            server = null;
        }
        App.marketId = 21;
        App.enabled = true;
        App.label = "";
        AppConfig.host = "api.app.example";
        AppConfig.cdnHost = "cdn.app.example";
    }

    /** Destroys what was started, as when the app is closed. */
    public static void closeActivities() {
        for (int i = open.size() - 1; i >= 0; i--) {
            try {
                open.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
            }
        }
        open.clear();
        idle();
    }
}
