package androidx.core.content;

import android.content.Context;
import android.os.Process;

/**
 * Stand-in for the support library's permission check.
 */
public final class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
