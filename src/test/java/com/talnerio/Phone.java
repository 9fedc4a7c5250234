package com.talnerio;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.talnerio.activity.Entry;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.config.AppConfig;

/** The phone's part that Robolectric leaves to a run: media info, storage, the clock, starting activities. */
public final class Phone {
    public static final int TRACK_MS = 3 * 3600 * 1000;
    private static final List<ActivityController<?>> open = new ArrayList<>();

    /** Media info for every track, storage mounted or not, and the server on this machine. */
    public static void setUp(boolean mounted) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(TRACK_MS, 0));
        if (mounted) {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        }
        AppConfig.serverIp = "127.0.0.1";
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
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Starts the launcher activity that the manifest names. */
    public static Entry launch() throws Exception {
        Intent launcher = App.getInstance().getPackageManager().getLaunchIntentForPackage("com.talnerio");
        return (Entry) start(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
    }

    /** Lets the 2 s splash pass and returns the activity it opens. */
    public static Activity afterSplash(Entry entry) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        until(() -> shadowOf(entry).peekNextStartedActivity() != null);
        return next(entry);
    }

    /** Runs the main looper until the condition holds, while the app's threads work for real. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.nanoTime() < end);
            Thread.sleep(10);
        }
    }

    /** Destroys what was started, which stops the activities' threads. */
    public static void tearDown() {
        for (int i = open.size() - 1; i >= 0; i--) {
            try {
                open.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
            }
        }
        open.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
