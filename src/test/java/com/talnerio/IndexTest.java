/*
 * Drives the Index screen through Phone helpers and Robolectric shadows. The tests check what
 * appears (dialogs, toasts, button drawables), what gets started (activities, services, permission
 * requests) and the state fields Index exposes, such as currentSound, currentMediaPlayer and the
 * timer fields. Most tests get Index from start(); lowStorage also begins with its own
 * setUp(false), and privacyRefusal starts the app a second time with Phone.startApp.
 */
package com.talnerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.talnerio.activity.Index;
import com.talnerio.activity.PhoneStatusService;
import com.talnerio.activity.Webview;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class IndexTest {
    /**
     * Idle drawable for sound buttons 1 to 16 in order, read as GREY[i - 1]; the chosen button
     * shows its own selected drawable instead.
     */
    private static final int[] GREY = {R.drawable.ydbj_xml, R.drawable.hnxl_xml, R.drawable.ljhb_xml, R.drawable.ycjj_xml,
            R.drawable.ydyx_xml, R.drawable.ylwy_xml, R.drawable.xscc_xml, R.drawable.cyws_xml, R.drawable.lzny_xml,
            R.drawable.txxm_xml, R.drawable.yltf_xml, R.drawable.qtly_xml, R.drawable.ssdm_xml, R.drawable.xjxl_xml,
            R.drawable.bgzm_xml, R.drawable.hcyx_xml};

    @After
    public void tearDown() {
        Phone.tearDown();
    }

    /**
     * setUp(true) is the setup in which no low-storage dialog appears, as the first test shows.
     */
    private static Index start() throws Exception {
        Phone.setUp(true);
        return Phone.startApp();
    }

    @Test
    public void lowStorageIsWarnedOnlyBelow100MB() throws Exception {
        // setUp(false) makes the app report 0MB free and show the warning; ShadowDialog.reset
        // clears that dialog, so the second lookup can only find one from the fresh start.
        Phone.setUp(false);
        Phone.startApp();
        assertTrue(shadowOf(Phone.dialog("提示")).getMessage().toString().startsWith("您的手机存储可用空间仅剩0MB"));
        Phone.tearDown();
        ShadowDialog.reset();
        start();
        assertNull(Phone.dialog("提示"));
    }

    @Test
    public void packageCheckWarnsOfAnAlteredVersionAndOpensTheStore() throws Exception {
        start();
        assertNull(Phone.dialog("盗版提醒"));
        Phone.tearDown();
        // Setting dataVersion to 3 before starting makes the check warn; the start sets it back to
        // 2, and the positive button opens a store app.
        App.dataVersion = 3;
        start();
        assertEquals(2, App.dataVersion);
        Phone.tap(Phone.dialog("盗版提醒"), AlertDialog.BUTTON_POSITIVE);
        assertEquals("com.oppo.market", shadowOf(App.getInstance()).getNextStartedActivity().getPackage());
    }

    @Test
    public void privacyAgreeRequestsPermissionsAndIsStored() throws Exception {
        Index index = start();
        Phone.tap(Phone.dialog("隐私政策"), AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, shadowOf(index).getLastRequestedPermission().requestCode);
        assertEquals(3, shadowOf(index).getLastRequestedPermission().requestedPermissions.length);
        // The default false is the opposite of the expected value, so a missing key fails this
        // check.
        assertEquals(true, App.getInstance().preferences.get(index, "privatepolicy", false));
        assertTrue(App.getInstance().privacyAgreed);
        // Removing only the stored key and running App.onCreate again still leaves privacyAgreed
        // true, so that key alone does not decide the flag.
        App.getInstance().getSharedPreferences("preference", 0).edit().remove("privatepolicy").commit();
        App.getInstance().onCreate();
        assertTrue(App.getInstance().privacyAgreed);
    }

    @Test
    public void privacyRefusalForgetsTheAgreementAndClosesIndex() throws Exception {
        start();
        Phone.tap(Phone.dialog("隐私政策"), AlertDialog.BUTTON_POSITIVE);
        File marker = new File(App.getCacheDirPath() + "/privatepolicyagree/");
        // Agreeing creates this marker under the cache directory, and refusing later has to delete
        // it.
        assertTrue(marker.exists());
        Phone.closeActivities();
        shadowOf(App.getInstance()).getNextStartedActivity(); // the permission request of 同意
        Index index = Phone.startApp();
        Phone.tap(Phone.dialog("隐私政策"), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(marker.exists());
        // The default true is the opposite of the expected false, so the refusal must actually
        // write the key.
        assertEquals(false, App.getInstance().preferences.get(index, "privatepolicy", true));
        assertTrue(index.isFinishing());
    }

    @Test
    public void privacyTextOpensThePolicyPage() throws Exception {
        Index index = start();
        // The click goes to the dialog's content view, not to a button, and it starts Webview with
        // the policy address as its url extra.
        shadowOf(Phone.dialog("隐私政策")).getView().performClick();
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(Webview.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://downloads.example:51702/sleep/privatepolicy.png", intent.getStringExtra("url"));
    }

    @Test
    public void permissionAnswerInitialisesAnalyticsOrComplains() throws Exception {
        Index index = start();
        String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};
        // Grant results use 0 for granted and -1 for denied; when all three are granted, both the
        // permission flag and the analytics flag are set.
        index.onRequestPermissionsResult(1, permissions, new int[] {0, 0, 0});
        assertTrue(App.getInstance().permissionsGranted);
        assertTrue(App.getInstance().umengInitialized);
        // One denial among the three clears permissionsGranted even though the previous call set
        // it, and it shows the failure toast.
        index.onRequestPermissionsResult(1, permissions, new int[] {0, -1, 0});
        assertFalse(App.getInstance().permissionsGranted);
        assertEquals("权限获取失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void choosingASoundPlaysItsTrackAndMarksItsButton() throws Exception {
        Index index = start();
        Phone.click(index, R.id.soundsShow);
        assertEquals(View.VISIBLE, index.soundsChoose.getVisibility());
        assertEquals(View.GONE, index.soundsShow.getVisibility());
        // Opening the chooser leaves sound 1 selected by default.
        Phone.click(index, R.id.soundsChoose);
        assertEquals(1, index.currentSound);
        // Keeps the current pair so the test can check that choosing a sound moves both players to
        // END while a new primary plays.
        MediaPlayer[] old = {index.primaryPlayer, index.secondaryPlayer};
        Phone.click(index, R.id.sound5);
        assertEquals(5, index.currentSound);
        assertTrue(index.primaryPlayer.isPlaying());
        for (MediaPlayer player : old) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
        {
            DataSource expected = DataSource.toDataSource("android.resource://com.talnerio/" + R.raw.ydyx);
            assertEquals(expected, shadowOf(index.primaryPlayer).getDataSource());
            assertEquals(expected, shadowOf(index.secondaryPlayer).getDataSource());
        }
        // Looks up sound1 through sound16 by name; only button 5 shows its selected drawable, and
        // every other button shows its GREY entry.
        for (int i = 1; i <= 16; i++) {
            ImageButton button = index.findViewById(index.getResources().getIdentifier("sound" + i, "id", "com.talnerio"));
            int expected = i == 5 ? R.drawable.ydyxj : GREY[i - 1];
            assertEquals(expected, shadowOf(button.getDrawable()).getCreatedFromResId());
        }
        Phone.click(index, R.id.confirm);
        assertEquals(View.GONE, index.soundsChoose.getVisibility());
        assertEquals(View.VISIBLE, index.soundsShow.getVisibility());
    }

    @Test
    public void bundledVideoIsCopiedOnceAndPlayedLocally() throws Exception {
        Index index = start();
        File copy = new File(App.getCacheDirPath() + "/videoSleep/1");
        // Starting the app copies the video to videoSleep/1 with a 1_done directory next to it,
        // and the video player plays that local copy.
        assertTrue(new File(App.getCacheDirPath() + "/videoSleep/1_done").isDirectory());
        assertTrue(copy.length() > 1_000_000);
        assertEquals(copy.getPath(), new File(index.videoPlayer.url).getPath());
        // A fixed modification time of 1000 would reveal any rewrite, and choosing sound 1 must
        // leave it unchanged.
        copy.setLastModified(1000);
        Phone.click(index, R.id.sound1);
        assertEquals(1000, copy.lastModified());
    }

    /** Seeks the playing primary track to the given time left. */
    private static void left(Index index, int millis) {
        // Seeks to TRACK_MS minus millis, so a millis of 1850 seeks to 1850 ms before the end.
        index.primaryPlayer.seekTo(Phone.TRACK_MS - millis);
    }

    @Test
    public void otherPlayerStartsInsideTheSoundGroupsWindowBeforeTheEnd() throws Exception {
        Index index = start();
        // Each row is {sound, low, high}, and the other player has to start once between low and
        // high ms remain. For sound 1, seeking to 1850 ms left is too early, and 1650 ms left
        // falls inside 1600 to 1800.
        int[][] groups = {{1, 1600, 1800}, {2, 900, 1100}, {7, 400, 600}, {3, 200, 300}};
        for (int[] group : groups) {
            Phone.click(index, index.getResources().getIdentifier("sound" + group[0], "id", "com.talnerio"));
            left(index, group[2] + 50);
            Phone.idle();
            // The real 200 ms wait after idling gives an early start time to show up before the
            // test asserts that it did not happen.
            Thread.sleep(200);
            assertFalse(index.secondaryPlayer.isPlaying());
            left(index, group[1] + 50);
            Phone.until(() -> index.currentMediaPlayer == 2);
            assertTrue(index.secondaryPlayer.isPlaying());
        }
        // After both players are paused from outside, only the current player, now the secondary,
        // goes back to playing.
        index.primaryPlayer.pause();
        index.secondaryPlayer.pause();
        Phone.until(() -> index.secondaryPlayer.isPlaying());
        assertFalse(index.primaryPlayer.isPlaying());
    }

    private static String clockText(Index index) {
        Phone.click(index, R.id.clock);
        return shadowOf(Phone.dialog("定时器")).getMessage().toString();
    }

    private static void choose(Index index, int item) {
        Phone.click(index, R.id.clock);
        Phone.tap(Phone.dialog("定时器"), AlertDialog.BUTTON_NEGATIVE);
        // The item index picks the length; the array in the timer test maps each item to
        // milliseconds.
        shadowOf(Phone.dialog("选择定时时长")).clickOnItem(item);
        Phone.idle();
    }

    @Test
    public void sleepTimerShowsTimeLeftAndEachChoiceSetsItsLength() throws Exception {
        Index index = start();
        assertEquals("定时停止播放：未启用", clockText(index));
        // Items map to 0 (off), then 1, 5, 10, 20, 30, 45, 60, 90, 120 and 180 minutes in ms.
        // Going from the last item down ends on item 0, which leaves the timer off for the steps
        // below.
        long[] lengths = {0, 60000, 300000, 600000, 1200000, 1800000, 2700000, 3600000, 5400000, 7200000, 10800000};
        for (int item = lengths.length - 1; item >= 0; item--) {
            choose(index, item);
            assertEquals(lengths[item], index.timerDuration);
            assertEquals(item > 0, index.timerEnabled);
        }
        choose(index, 9);
        // Item 9 is 120 min; after 20 min, a little under 100 min remain, which the text truncates
        // to 1 h 39 min.
        Phone.advance(1_200_000);
        assertEquals("定时停止播放：1小时39分钟后", clockText(index));
        choose(index, 2);
        // Choosing again restarts from the new length, so 5 min less a few ms shows as 4 minutes.
        assertEquals("定时停止播放：4分钟后", clockText(index));
        choose(index, 1);
        Phone.advance(15000);
        // Under one minute the text switches to seconds: 60 s less 15 s less a little shows as 44.
        assertEquals("定时停止播放：44秒后", clockText(index));
    }

    @Test
    public void timerExpiryPausesPlaybackAndResumeRestartsIt() throws Exception {
        Index index = start();
        choose(index, 1);
        Phone.advance(61000);
        Phone.until(() -> index.resumeBtn.getVisibility() == View.VISIBLE);
        assertFalse(index.primaryPlayer.isPlaying());
        assertFalse(index.videoPlayer.isPlaying());
        assertFalse(index.shouldPlay);
        assertEquals("定时停止时间到，播放暂停哦", shadowOf(Phone.dialog("提示")).getMessage().toString());

        index.resumeBtn.performClick();
        assertTrue(index.primaryPlayer.isPlaying());
        assertTrue(index.videoPlayer.isPlaying());
        assertEquals(View.GONE, index.resumeBtn.getVisibility());

        // The loop hands over and the primary plays to its end; a second expiry pauses only the secondary.
        left(index, 1700);
        Phone.until(() -> index.currentMediaPlayer == 2);
        // Another 2000 ms runs the primary past its remaining 1700 ms, so the primary ends.
        Phone.advance(2000);
        assertFalse(index.primaryPlayer.isPlaying());
        choose(index, 1);
        Phone.advance(61000);
        Phone.until(() -> index.resumeBtn.getVisibility() == View.VISIBLE);
        // Resume restarts only the current player and leaves the ended primary stopped.
        index.resumeBtn.performClick();
        assertTrue(index.secondaryPlayer.isPlaying());
        assertFalse(index.primaryPlayer.isPlaying());

        // A second click on resumeBtn pauses the secondary and keeps the button visible.
        index.resumeBtn.performClick();
        assertFalse(index.secondaryPlayer.isPlaying());
        assertEquals(View.VISIBLE, index.resumeBtn.getVisibility());
    }

    private static void back(Index index) {
        index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backTwiceWithin3SecondsCloses() throws Exception {
        Index index = start();
        back(index);
        assertEquals("再按一次退出喵~", ShadowToast.getTextOfLatestToast());
        // 3100 ms is longer than the 3 s window, so the next press counts as a first press again;
        // ShadowToast.reset makes sure the assertion sees only this press's toast.
        Phone.advance(3100);
        ShadowToast.reset();
        back(index);
        assertEquals("再按一次退出喵~", ShadowToast.getTextOfLatestToast());
        assertFalse(index.isFinishing());
        // 2000 ms is inside the window, so this press finishes Index.
        Phone.advance(2000);
        back(index);
        assertTrue(index.isFinishing());
    }

    @Test
    public void indexStartsTheStickyService() throws Exception {
        Index index = start();
        Intent intent = shadowOf(index).getNextStartedService();
        assertEquals(PhoneStatusService.class.getName(), intent.getComponent().getClassName());
        // Builds the service with the intent Index sent; returning START_STICKY asks the system to
        // recreate the service after its process is killed.
        PhoneStatusService service = Robolectric.buildService(PhoneStatusService.class, intent).create().get();
        assertEquals(Service.START_STICKY, service.onStartCommand(intent, 0, 1));
    }
}
