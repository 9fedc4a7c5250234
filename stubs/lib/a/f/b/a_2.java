package a.f.b;

import android.content.Context;
import android.os.Process;

/**
 * Stand-in for the support library's permission check (ContextCompat.checkSelfPermission).
 */
public final class a_2 {
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
