package androidx.core.app;

import android.app.Activity;

/**
 * Stand-in for the support library's permission request.
 */
public final class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
