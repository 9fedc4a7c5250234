package com.talnerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Build;
import android.widget.EditText;

import com.talnerio.activity.Index;
import com.talnerio.activity.Set;
import com.talnerio.server.SleepServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import app.config.AppConfig;

/** The jobs that talk to the server stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ServerJobsTest {
    @Before
    public void setUp() {
        Phone.setUp(true);
    }

    @After
    public void tearDown() {
        Phone.tearDown();
    }

    /** The shipped config with some values changed. */
    private static Path config(Object... changes) throws Exception {
        // changes come in key/value pairs; for example config("a", 1, "b", true) puts a = 1, then
        // b = true, into the default config.
        JSONObject json = new JSONObject(new String(Files.readAllBytes(SleepServer.DEFAULT_CONFIG), StandardCharsets.UTF_8));
        for (int i = 0; i < changes.length; i += 2) {
            json.put((String) changes[i], changes[i + 1]);
        }
        // Each call writes a new temporary file, so a test can swap configs between restarts.
        Path file = Files.createTempFile("config", ".json");
        Files.write(file, json.toString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static AlertDialog restart() throws Exception {
        Phone.closeActivities();
        ShadowDialog.reset();
        Phone.startApp();
        // Returns the announcement dialog of the new launch, or null when none was shown.
        return Phone.dialog("最新公告");
    }

    @Test
    public void announcementShowsOncePerNumberUnlessPermanent() throws Exception {
        SleepServer server = Phone.serve();
        Phone.agreed();
        server.config = config("announcement", "今晚服务器维护", "announcement_all", true, "announcement_number", 7);
        Phone.startApp();
        assertEquals("今晚服务器维护", shadowOf(Phone.dialog("最新公告")).getMessage().toString());
        // Announcement number 7 was already shown, so a second start shows nothing.
        assertNull(restart());
        // With the perm flag set, the same number is shown on every start.
        server.config = config("announcement", "常驻公告", "announcement_all", true, "announcement_perm", true, "announcement_number", 7);
        assertEquals("常驻公告", shadowOf(restart()).getMessage().toString());
        assertEquals("常驻公告", shadowOf(restart()).getMessage().toString());

        // With pendingExit set, the dialog carries a different title, and its neutral button opens
        // a download link; setting isTablet changes that link.
        App.getInstance().pendingExit = true;
        restart();
        Phone.tap(Phone.dialog("最新公告(仅显示一次)"), AlertDialog.BUTTON_NEUTRAL);
        assertEquals(Uri.parse("https://downloads.example/paint.apk"), shadowOf(App.getInstance()).getNextStartedActivity().getData());
        App.getInstance().pendingExit = false;
        App.getInstance().isTablet = true;
        restart();
        Phone.tap(Phone.dialog("最新公告(仅显示一次)"), AlertDialog.BUTTON_NEUTRAL);
        assertEquals(Uri.parse("https://www.studio.example/tuse.apk"), shadowOf(App.getInstance()).getNextStartedActivity().getData());
    }

    @Test
    public void newerVersionForTheChannelOffersTheUpdate() throws Exception {
        // Besides a newer version code, the config carries new host and cdn values, which replace
        // AppConfig's hosts during start-up.
        Phone.serve().config = config("oppo_versioncode", 3, "update_description", "修复了定时器",
                "host", "api2.app.example", "cdn", "cdn2.app.example");
        Index index = Phone.startApp();
        assertEquals("api2.app.example", AppConfig.host);
        assertEquals("cdn2.app.example", AppConfig.cdnHost);
        AlertDialog update = Phone.dialog("发现新版本");
        assertEquals("修复了定时器", shadowOf(update).getMessage().toString());
        // The negative button opens the store package for the current market id.
        Phone.tap(update, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("com.oppo.market", shadowOf(App.getInstance()).getNextStartedActivity().getPackage());

        index.findViewById(R.id.set).performClick();
        Set set = (Set) Phone.next(index);
        // The settings version dialog shows the same description and offers the market download.
        set.findViewById(R.id.version).performClick();
        AlertDialog version = Phone.dialog("版本情况");
        assertTrue(shadowOf(version).getMessage().toString().contains("修复了定时器"));
        assertEquals("去应用市场下载最新版", version.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void serverDownKeepsTheDefaultsAndShowsNoDialog() throws Exception {
        // No server is started and agreed() is not called, so the default host and the enabled
        // flag stay, and only the privacy policy dialog appears.
        Phone.startApp();
        assertEquals("api.app.example", AppConfig.host);
        assertTrue(App.enabled);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(Phone.dialog("隐私政策").isShowing());
    }

    @Test
    public void uncachedVideoStreamsAndIsDownloadedForNextTime() throws Exception {
        Phone.serve();
        Index index = Phone.startApp();
        // Downloads go under videoSleep/ in the cache directory; a directory named <number>_done
        // marks a finished file.
        String cache = App.getCacheDirPath() + "/videoSleep/";
        index.findViewById(R.id.sound3).performClick();
        assertEquals("https://sleep-videos.example/video/3.mp4", index.videoPlayer.url);
        // The first tap streams from the remote URL while the file downloads; the test waits for
        // the marker and a file over 1 MB.
        Phone.until(() -> new File(cache + "3_done").isDirectory());
        assertTrue(new File(cache + "3").length() > 1_000_000);
        // After the download flag clears, the second tap plays the local file path instead.
        Phone.until(() -> !index.nowdownload);
        Phone.idle();
        index.findViewById(R.id.sound3).performClick();
        assertEquals(new File(cache + "3").getPath(), new File(index.videoPlayer.url).getPath());

        index.downloadRemoteVideo(17);
        // No marker for video 17 appears after this call.
        assertFalse(new File(cache + "17_done").exists());
    }

    /**
     * Marks the app launched, starts Set directly, opens the suggestion dialog, types the text and
     * confirms; returns the screen for timer checks.
     */
    private static Set feedback(String text) throws Exception {
        App.getInstance().launched = true;
        Set set = Phone.start(Set.class, null);
        set.findViewById(R.id.suggest).performClick();
        AlertDialog dialog = Phone.dialog("请输入您要反馈的建议或问题~~");
        ((EditText) shadowOf(dialog).getView()).setText(text);
        Phone.tap(dialog, AlertDialog.BUTTON_POSITIVE);
        return set;
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        SleepServer server = Phone.serve();
        feedback("睡不着");
        Phone.until(() -> ShadowToast.showedToast("发送成功！"));
        // The server keeps an empty uid, the text joined by CRLF to a suffix, and a spare field
        // that joins 2, market id 21, brand and model with the _!@!_ separator.
        Map<String, String> kept = server.feedback().get(0);
        assertEquals("", kept.get("uid"));
        assertEquals("睡不着\r\n示例睡眠", kept.get("keywords"));
        assertEquals("2_!@!_21_!@!_" + Build.BRAND + "_!@!_" + Build.MODEL, kept.get("spare"));
    }

    @Test
    public void feedbackFailsOnAnotherCodeOrNoAnswerAndEmptyTextSendsNothing() throws Exception {
        SleepServer server = Phone.serve();
        // Empty text sends nothing and shows no sending toast.
        feedback("");
        Thread.sleep(300);
        Phone.idle();
        assertTrue(server.feedback().isEmpty());
        assertFalse(ShadowToast.showedToast("正在发送中"));

        // A feedback file path that does not exist makes the server fail to store the entry, and
        // the app shows its failure toast.
        server.feedback = Paths.get("/nonexistent/feedback.jsonl");
        feedback("睡不着");
        Phone.until(() -> ShadowToast.showedToast("发送失败！"));

        // With the server stopped nothing answers; no failure shows within 300 ms, only after the
        // clock advances past 5 s, and timerState is back to 0.
        Phone.tearDown();
        ShadowToast.reset();
        Set set = feedback("睡不着");
        Thread.sleep(300);
        Phone.idle();
        assertFalse(ShadowToast.showedToast("发送失败！"));
        Phone.advance(5100);
        Phone.until(() -> ShadowToast.showedToast("发送失败！"));
        assertEquals(0, set.timerState);
    }
}
