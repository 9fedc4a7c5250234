package androidx.multidex;

import android.content.Context;

/**
 * Stand-in for multidex installation: nothing to do, the platform loads every dex itself.
 */
public final class MultiDex {
    public static void install(Context context) {
    }
}
