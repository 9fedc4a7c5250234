/*
 * Robolectric tests that run before each case with Phone.setUp(true) and app.launched forced to
 * true, then end with Phone.tearDown. They drive activities, extra threads and shadows, then check
 * toasts, dialogs, started intents, the static SessionState fields and files in the cache
 * directory.
 */
package com.talnerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.widget.Toast;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.talnerio.activity.Entry;
import com.talnerio.activity.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.activity.SessionState;
import app.crash.CrashHandler;
import app.listener.ActivityDismissTask;

/** App-wide parts: the crash handler, the toasts and alerts, the stores, the image cache. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final App app = App.getInstance();

    @Before
    public void setUp() {
        Phone.setUp(true);
        app.launched = true;
    }

    @After
    public void tearDown() {
        Phone.tearDown();
    }

    @Test
    public void uncaughtExceptionShowsTheCrashToastAndExits() throws Exception {
        Set set = Phone.start(Set.class, null);
        // An exception that escapes this thread goes to the installed default handler; after join,
        // the Set activity must be finishing and the process must be marked killed.
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        thread.start();
        thread.join();
        assertTrue(set.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // The expected text is the fixed prefix followed by the exception's toString, which gives
        // the class name, a colon and the message.
        Phone.until(() -> ShadowToast.showedToast("很抱歉,程序出现异常,将在一秒钟后关闭java.lang.IllegalStateException: boom"));
    }

    @Test
    public void nullErrorGoesToThePreviousHandler() {
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        Thread[] seen = {null};
        // Installs a recorder as the default handler so that a forwarded call shows up in seen[0];
        // the finally block restores the real handler for later tests.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> seen[0] = thread);
        try {
            new CrashHandler(app).uncaughtException(Thread.currentThread(), null);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(installed);
        }
        assertEquals(Thread.currentThread(), seen[0]);
    }

    @Test
    public void showToastRepeatsEvery3SecondsUntilItsDuration() throws Exception {
        app.showToast(app, "稍等", 3500);
        Phone.until(() -> ShadowToast.shownToastCount() == 1);
        // With a 3500 ms duration and a 3 s repeat, the toast is shown at 0 and at 3000 ms only,
        // so after a real 4 s sleep the count is 2 and the latest toast has been cancelled.
        Thread.sleep(4000);
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());
    }

    @Test
    public void singleToastAlertAndMessageDialog() {
        Set set = Phone.start(Set.class, null);
        app.showSingleToast(set, "第一条");
        Toast first = app.toast;
        // A second single toast cancels the one held in app.toast before it shows its own text.
        app.showSingleToast(set, "第二条");
        assertTrue(shadowOf(first).isCancelled());
        assertEquals("第二条", ShadowToast.getTextOfLatestToast());

        app.showAlert(set, "标题", "内容");
        assertEquals("内容", shadowOf(Phone.dialog("标题")).getMessage().toString());
        app.showMessageDialog(set, "消息");
        assertEquals("消息", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void otherAppsAreRatedInTheChannelsStore() {
        App.marketId = 2;
        app.ratePaintApp();
        Intent paint = shadowOf(app).getNextStartedActivity();
        assertEquals("com.xiaomi.market", paint.getPackage());
        assertEquals(Uri.parse("market://details?id=com.erciyuanpaint"), paint.getData());
        app.rateTiantianApp();
        assertEquals(Uri.parse("market://details?id=com.tiantianaituse"), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void comingBackFromTheBackgroundIsMarked() {
        // The SessionState fields are static and keep their values across tests, so both are set
        // to zero first.
        SessionState.mode = 0;
        SessionState.startTime = 0;
        Set set = Phone.start(Set.class, null);
        // startTime is still 0, so LifecycleCallbacks leaves mode at 0 on this first start.
        assertEquals(0, SessionState.mode);
        Phone.backAgain(set);
        // When the last activity stops, startTime is stamped; the next start, with one activity
        // started and startTime above 0, sets mode to 1.
        assertTrue(SessionState.startTime > 0);
        assertEquals(1, SessionState.mode);
    }

    @Test
    public void entryResumeClearsTheImageCacheOffTheMainThread() throws Exception {
        // Puts a file in Glide's default disk cache folder under the cache directory; launching
        // Entry has to delete it.
        File cached = new File(new File(app.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR), "image");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        Entry entry = Phone.launch();
        Phone.until(() -> !cached.exists());
        Phone.afterSplash(entry);

        assertTrue(cached.createNewFile());
        // Once entry is finishing, running ActivityDismissTask to completion on its own thread
        // leaves the re-created file in place.
        entry.finish();
        Thread task = new Thread(new ActivityDismissTask(app, entry));
        task.start();
        task.join();
        assertTrue(cached.exists());
    }
}
