/*
 * Launches the app through the manifest's launcher intent with storage mounted, then checks the
 * preferences written on first start and the default market id. It also checks that the entry
 * screen starts nothing before the splash delay, and that the screen opened after the splash plays
 * sound 1.
 */
package com.talnerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.talnerio.activity.Entry;
import com.talnerio.activity.Index;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @After
    public void tearDown() {
        Phone.tearDown();
    }

    @Test
    public void launcherOpensEntryWhoseSplashOpensIndexPlayingSound1() throws Exception {
        Phone.setUp(true);
        Entry entry = Phone.launch();
        assertEquals(2, App.getInstance().preferences.get(entry, "version", 0));
        assertEquals(false, App.getInstance().preferences.get(entry, "rate", true));
        assertEquals(21, App.marketId);
        Thread.sleep(300);
        // The sleep gives the app's own threads time to start; until then drives the main looper
        // until the app reports launched. Only after that does an empty started-activity queue
        // show that the splash is still pending.
        Phone.until(() -> App.getInstance().launched);
        assertNull(shadowOf(entry).peekNextStartedActivity());

        Index index = (Index) Phone.afterSplash(entry);
        assertEquals(1, index.currentSound);
        assertTrue(index.primaryPlayer.isPlaying());
    }
}
