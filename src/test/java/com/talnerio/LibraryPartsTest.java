/*
 * Exercises library pieces directly on the Robolectric application, one test each: object pools,
 * typed preference storage, signature digests, the video player view's tap and event handling,
 * wheel scrolling and settling, and the classes named B and H. The wheel test lets the wheels'
 * timer tasks run on real threads and uses settle to wait for them while Phone drives the main
 * looper. The pool, preference and digest tests run entirely on the calling thread.
 */
package com.talnerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.contrarywind.view.WheelView;
import com.talnerio.view.txplayer.TxPlayerView;
import com.tencent.rtmp.TXVodPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import androidx.core.util.Pools;
import app.pool.FactoryPools;
import app.pool.StateVerifier;
import app.util.Prefs;
import app.util.SignatureUtil;
import d.e.a.a.B;
import d.e.a.a.H;
import live.player.PlayerState;
import wheel.gesture.WheelFlingListener;

/** The library parts the code holds. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    /**
     * The application instance Robolectric creates for the run; every subject below is built on
     * it.
     */
    private final App app = App.getInstance();

    /**
     * Smallest poolable type; its verifier lets the test see whether the pool has marked it
     * released.
     */
    static final class Item implements FactoryPools.Poolable {
        final StateVerifier verifier = StateVerifier.create();

        @Override
        public StateVerifier getStateVerifier() {
            return verifier;
        }
    }

    @Test
    public void poolsMakeReuseAndMarkReleasedItems() {
        // Capacity 1, so once item is back in the pool a second release is refused, and an acquire
        // on an empty pool calls Item::new.
        Pools.Pool<Item> pool = FactoryPools.createPool(1, Item::new);
        Item item = pool.acquire();
        item.verifier.throwIfReleased();
        assertTrue(pool.release(item));
        assertThrows(IllegalStateException.class, item.verifier::throwIfReleased);
        // The single slot already holds item, so this extra Item is rejected.
        assertFalse(pool.release(new Item()));
        assertSame(item, pool.acquire());
        // Acquiring clears the released mark, so the same check that threw above now passes.
        item.verifier.throwIfReleased();
        // The pool is empty again, so the factory supplies a different Item.
        assertNotSame(item, pool.acquire());

        Pools.Pool<List<String>> lists = FactoryPools.createListPool();
        List<String> list = lists.acquire();
        list.add("x");
        lists.release(list);
        List<String> again = lists.acquire();
        // Same list object comes back, but cleared of the "x" added before release.
        assertSame(list, again);
        assertTrue(again.isEmpty());
    }

    @Test
    public void prefsStoreEachTypeAndDefaults() {
        Prefs prefs = new Prefs(app, "test");
        // Values and defaults are paired by index, one per stored type; each key k0 to k5 is
        // unused before its turn, so the default comes back first.
        Object[] values = {true, 1.5f, 7, 8L, "s", new HashSet<>(List.of("a"))};
        Object[] defaults = {false, 0f, 0, 0L, "", new HashSet<String>()};
        for (int i = 0; i < values.length; i++) {
            String key = "k" + i;
            assertEquals(defaults[i], prefs.get(app, key, defaults[i]));
            assertFalse(prefs.contains(app, key));
            prefs.put(app, key, values[i]);
            assertTrue(prefs.contains(app, key));
            // Reading through a second Prefs on the same name shows that put stored the value
            // under that name, not only in the first object.
            assertEquals(values[i], new Prefs(app, "test").get(app, key, defaults[i]));
        }
    }

    @Test
    public void signatureDigestIsZeroPaddedSha1OfTheFirstSignature() {
        Signature signature = new Signature(new byte[] {1, 2, 3});
        // Expected form is lowercase hex with no separators.
        assertEquals("7037807198c22a7d2b0807371d763779a84fdfcf", SignatureUtil.digest(signature, "SHA1"));
        // Two signatures are installed; the package digest below matches the first one only, the
        // same value as the direct digest above.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.talnerio").signatures =
                new Signature[] {signature, new Signature(new byte[] {4})};
        assertEquals("7037807198c22a7d2b0807371d763779a84fdfcf", SignatureUtil.getPackageDigest(app, "com.talnerio", "SHA1"));
        // Asking for MD5 on this package is expected to give null rather than a digest.
        assertNull(SignatureUtil.getPackageDigest(app, "com.talnerio", "MD5"));
    }

    @Test
    public void playerViewPlaysPausesOnTapAndFollowsPlayEvents() {
        TxPlayerView view = new TxPlayerView(app);
        TXVodPlayer player = new TXVodPlayer(app);
        View surface = view.findViewById(R.id.player_rl);
        surface.performClick(); // nothing to pause yet
        // An empty URL leaves the view in END and does not start playback.
        view.startPlay("", player);
        assertEquals(PlayerState.END, view.getPlayerState());
        // A real URL starts the player, attaches the view's videoView to it and moves to PLAYING.
        view.startPlay("https://sleep-videos.example/video/2.mp4", player);
        assertEquals(PlayerState.PLAYING, view.getPlayerState());
        assertSame(view.videoView, player.playerView);
        assertTrue(player.isPlaying());

        // Each tap toggles: playing to PAUSE with startLayout shown, then back to PLAYING with
        // startLayout gone.
        surface.performClick();
        assertEquals(PlayerState.PAUSE, view.getPlayerState());
        assertEquals(View.VISIBLE, view.startLayout.getVisibility());
        assertFalse(player.isPlaying());
        surface.performClick();
        assertEquals(PlayerState.PLAYING, view.getPlayerState());
        assertEquals(View.GONE, view.startLayout.getVisibility());

        // Event 2006 is expected to move the state to END.
        view.onPlayEvent(player, 2006, new Bundle());
        assertEquals(PlayerState.END, view.getPlayerState());
        view.startPlay("https://sleep-videos.example/video/2.mp4", player);
        // Event -2301 is expected to stop the player and leave the view in PAUSE, from which a tap
        // starts playback again.
        view.onPlayEvent(player, -2301, new Bundle());
        assertEquals(PlayerState.PAUSE, view.getPlayerState());
        assertFalse(player.isPlaying());
        surface.performClick(); // after a failure a tap plays the video again
        assertEquals(PlayerState.PLAYING, view.getPlayerState());
        assertTrue(player.isPlaying());
    }

    /**
     * Runs a move, waits for the first reported item, then waits past further timer ticks to prove
     * exactly one report arrived and the wheel rests within one pixel of an item boundary; returns
     * that item.
     */
    private static int settle(WheelView wheel, List<Integer> reported, Runnable move) throws Exception {
        reported.clear();
        move.run();
        Phone.until(() -> !reported.isEmpty());
        Thread.sleep(25); // a task that did not stop runs again every 10 ms and reports again
        Phone.idle();
        // floorMod keeps the offset non-negative for a negative total; for example a total of -41
        // with item height 40 gives 39, which counts as aligned because 39 is at least height
        // minus 1.
        int offset = Math.floorMod(wheel.getTotalScrollY(), (int) wheel.getItemHeight());
        assertTrue(offset <= 1 || offset >= wheel.getItemHeight() - 1);
        assertEquals(1, reported.size());
        return reported.get(0);
    }

    @Test
    public void wheelFlingsAndScrollsSettleOnAnItem() throws Exception {
        List<Integer> reported = new ArrayList<>();
        WheelView wheel = new WheelView(app, 50, 40, 10, true, reported::add);
        WheelFlingListener fling = new WheelFlingListener(wheel);
        // A fling with negative y velocity is expected to end with a positive total scroll.
        int item = settle(wheel, reported, () -> fling.onFling(null, null, 0, -1500));
        assertTrue(wheel.getTotalScrollY() > 0);
        assertEquals(wheel.getCurrentItem(), item);

        // A 25-pixel nudge followed by a smooth scroll is expected to land on the next item, not
        // back on item.
        wheel.setTotalScrollY(wheel.getTotalScrollY() + 25);
        int scrolled = settle(wheel, reported, () -> wheel.smoothScroll(WheelView.ACTION.FLING));
        assertEquals(item + 1, scrolled);

        // An aligned wheel settles on the task's first run, which must stop the task all the same:
        // a hundred wheels at once, twice, so that a task that runs before it is stored shows.
        List<WheelView> aligned = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            aligned.add(new WheelView(app, 50, 40, 10, true, reported::add));
        }
        for (int round = 0; round < 2; round++) {
            reported.clear();
            aligned.forEach(each -> each.smoothScroll(WheelView.ACTION.CLICK));
            // Waits for at least one report per wheel, then past more ticks; exactly 100 reports
            // means no wheel reported twice.
            Phone.until(() -> reported.size() >= aligned.size());
            Thread.sleep(25);
            Phone.idle();
            assertEquals(aligned.size(), reported.size());
        }

        // This wheel is built with false where the others had true and gets a much faster fling;
        // it is expected to stop within 3 * 40 pixels.
        WheelView bounded = new WheelView(app, 5, 40, 1, false, reported::add);
        int last = settle(bounded, reported, () -> new WheelFlingListener(bounded).onFling(null, null, 0, -5000));
        assertEquals(bounded.getCurrentItem(), last);
        assertTrue(bounded.getTotalScrollY() > 0 && bounded.getTotalScrollY() <= 3 * 40);
    }

    @Test
    public void messageIsSentOnceAndReleasesItsWaiter() throws Exception {
        List<B> sent = new ArrayList<>();
        // sent::add collects what B hands over; the test expects exactly one entry after k.
        B message = new B(sent::add, (type, payload) -> { }, null, 0, new Handler(Looper.getMainLooper()));
        message.a(3).a((Object) "payload");
        message.k();
        assertEquals(List.of(message), sent);
        // A second k and a later a(int) are both expected to throw, while h still returns the 3
        // set before k.
        assertThrows(IllegalStateException.class, message::k);
        assertThrows(IllegalStateException.class, () -> message.a(4));
        assertEquals(3, message.h());

        boolean[] delivered = {false};
        // The waiter thread blocks in a() until a(boolean) is called; the 100 ms sleep checks that
        // it is still blocked.
        Thread waiter = new Thread(() -> {
            try {
                delivered[0] = message.a();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        waiter.start();
        Thread.sleep(100);
        assertTrue(waiter.isAlive());
        message.a(true);
        // The later false is expected not to replace the true already delivered.
        message.a(false);
        waiter.join(5000);
        assertTrue(delivered[0]);
    }

    @Test
    public void seekParametersEqualityAndHash() {
        // Equality depends on argument order, and the hash is first * 31 + second, so H(5, 6)
        // gives 161.
        assertEquals(new H(5, 6), new H(5, 6));
        assertFalse(new H(5, 6).equals(new H(6, 5)));
        assertEquals(5 * 31 + 6, new H(5, 6).hashCode());
        assertEquals(-32, H.b.hashCode());
        assertSame(H.a, H.e);
        // A negative first argument is rejected.
        assertThrows(IllegalArgumentException.class, () -> new H(-1, 0));
    }
}
