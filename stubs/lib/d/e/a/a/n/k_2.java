package d.e.a.a.n;

import android.util.Log;

/**
 * Stand-in for the player library's log: b(tag, message) is a debug line.
 */
public final class k_2 {
    public static void b(String tag, String message) {
        Log.d(tag, message);
    }
}
