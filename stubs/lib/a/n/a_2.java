package a.n;

import android.content.Context;

/**
 * Stand-in for multidex installation: nothing to do, the platform loads every dex itself.
 */
public final class a_2 {
    public static void c(Context context) {
    }
}
